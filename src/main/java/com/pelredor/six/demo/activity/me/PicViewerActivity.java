/*
 * Full-screen gallery that pages through images passed in the intent, shows a "current/total"
 * counter as the toolbar title, and lets the user delete the image on screen. The image list is
 * shared state. The pager adapter reads its size and paths, the delete handler removes from it,
 * and the back handler returns what remains to the caller. currentPosition starts from the intent,
 * is then tracked from scroll callbacks, and picks which entry a delete removes.
 */
package com.pelredor.six.demo.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.fragment.me.PictureSlideFragment;
import com.pelredor.six.demo.model.ImageModel;
import com.pelredor.six.demo.utils.MessageEvent;
import com.luck.picture.lib.rxbus2.RxBus;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;

/**
 * 查看大图
 */

public class PicViewerActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * This field and the bound viewpager look up the same view id, so both refer to the same
     * pager.
     */
    private ViewPager viewPager;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    private int currentPosition;
    ArrayList<ImageModel> imageModel;
    PictureSlidePagerAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolBar("", true);

        Intent intent = getIntent();
        // The caller passes the list under "urls" and the start index under "position", which
        // defaults to 0. The list is used as given and is later changed by deletes.
        imageModel = intent.getParcelableArrayListExtra("urls");
        currentPosition = intent.getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewpager);

        mAdapter = new PictureSlidePagerAdapter(getSupportFragmentManager());
        // Keeping up to eight pages alive on each side avoids rebuilding nearby picture fragments
        // while swiping.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title is 1-based, so position 2 in a list of 5 shows "3/5". Scroll callbacks
                // update both the title and currentPosition, so the counter follows the page being
                // scrolled.
                mTitle.setText(String.valueOf(position + 1) + "/" + imageModel.size());
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumping to the start index after the adapter is set opens the pager on the chosen image
        // rather than the first one.
        viewpager.setCurrentItem(currentPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_viewer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preview_pictrue_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.delete:
                new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setText("是否删除图片？")
                        .setWidth(0.7f)
                        .setNegative("否", null)
                        .setPositive("是", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PicViewerActivity.this, "删除了", Toast.LENGTH_SHORT).show();
                                // Removes the entry at currentPosition, so three images with
                                // position 1 leave two and the pager redraws. A list that becomes
                                // empty posts the "message" event and closes the screen.
                                imageModel.remove(currentPosition);
                                if (imageModel.isEmpty()) {
                                    RxBus.getDefault().post(new MessageEvent("message"));
                                    finish();
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                        })
                        .show();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
    }

    /*点击返回按钮*/
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The remaining list goes back under "url" with RESULT_CANCELED, so the caller can resync
        // its images after deletions.
        intent.putParcelableArrayListExtra("url", imageModel);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 切换适配器
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only the path of its ImageModel.
            return PictureSlideFragment.newInstance(imageModel.get(position).getPath());
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page rebuild on notifyDataSetChanged. Without
            // it, a removed image would leave a stale fragment at its old index.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imageModel.size();
        }

    }
}
