/*
 * Previews the pictures chosen on the release screen and lets the user delete them. It receives an
 * ArrayList of ImageModel under "urls" with a start "position", and shows each picture's path in a
 * PictureSlideFragment page. The delete menu item removes the picture at currentPosition from that
 * shared list and refreshes the pager. If the last picture is deleted, it posts the "mes" event on
 * RxBus and closes. Back returns the possibly shortened list under "url" with RESULT_CANCELED, and
 * ReleaseShangChuanSheJiTuActivity rebuilds its grid from it.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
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

public class PicViewerreleaseActivity extends BaseActivity {

    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    private ViewPager viewPager;
    /**
     * Owned by this screen after it is read from the Intent: deletions shrink it, and
     * onBackPressed sends it back.
     */
    ArrayList<ImageModel> imageModel;
    PictureSlidePagerAdapter mAdapter;
    private int currentPosition;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolBar("", true);
        Intent intent = getIntent();
        // Filled from the upload screen's adapter data, which that screen puts under the "urls"
        // key.
        imageModel = intent.getParcelableArrayListExtra("urls");
        currentPosition = intent.getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewpager);
        mAdapter = new PictureSlidePagerAdapter(getSupportFragmentManager());
        // Keeps up to 8 neighbouring pages on each side alive, which matches the release screen's
        // limit of 8 pictures.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Title reads position+1 over the current size, so after a deletion the total
                // drops; for example, 4 pictures become "n/3".
                mTitle.setText(String.valueOf(position + 1) + "/" + imageModel.size());
                // currentPosition holds the page last reported while scrolling. Deletion uses it as
                // the index to remove.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(currentPosition);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_viewer;
    }

    /**
     * Builds each page from the local path of the ImageModel at that index.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return PictureSlideFragment.newInstance(imageModel.get(position).getPath());

        }

        @Override
        public int getItemPosition(Object object) {
            // Needed for deletion: after notifyDataSetChanged, every page is recreated from the
            // shortened list instead of the pager keeping the removed picture's fragment.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imageModel.size();
        }
    }

    /**
     * Sends the edited list back instead of only finishing, so deletions made here reach the
     * upload screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // The key is "url", not the incoming "urls", and the upload screen reads it under "url".
        intent.putParcelableArrayListExtra("url", imageModel);
        // ReleaseShangChuanSheJiTuActivity handles this preview only when the result is
        // RESULT_CANCELED with data present.
        setResult(RESULT_CANCELED, intent);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.preview_pictrue_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Asks for confirmation in a dialog that cannot be dismissed by touching outside it or
            // by pressing back, so the user must pick one of its two buttons.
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
                                Toast.makeText(PicViewerreleaseActivity.this, "删除了", Toast.LENGTH_SHORT).show();
                                // Removes by index, not by object; for example, with 3 pictures
                                // while viewing the third, index 2 is removed and 2 remain.
                                imageModel.remove(currentPosition);
                                // When the list is emptied, the "mes" event makes the upload
                                // screen clear its adapter data. finish() then closes without
                                // calling setResult, so the caller's onActivityResult gets no data
                                // and falls into its last branch.
                                if (imageModel.isEmpty()) {
                                    RxBus.getDefault().post(new MessageEvent("mes"));
                                    finish();
                                }
                                // Tells the pager the data changed; together with POSITION_NONE,
                                // this rebuilds every page and the counter reflects the new size.
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .show();
                break;
        }



        // Reports every menu selection as handled, including ids other than delete.
        return true;
    }
}
