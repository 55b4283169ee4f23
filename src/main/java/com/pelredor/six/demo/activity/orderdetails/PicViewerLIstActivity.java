/*
 * Shows a swipeable pager of pictures handed over in the launching Intent: a Serializable list of
 * PictureBean under "urls" and a start index under "position". The inner FragmentStatePagerAdapter
 * builds one PictureSlideFragment per picture URL, reading the list directly. A page-change
 * listener keeps a counter in the toolbar title. Back only closes the screen and returns nothing
 * to the caller.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.fragment.me.PictureSlideFragment;
import com.pelredor.six.demo.model.SelProcessMain;

import java.util.List;

public class PicViewerLIstActivity extends BaseActivity {

    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    private ViewPager viewPager;
    /**
     * Read by the adapter for both the page count and each URL, so it has to be filled from the
     * Intent before setAdapter runs.
     */
    List<SelProcessMain.PictureBean> imageModel;
    PictureSlidePagerAdapter mAdapter;
    /**
     * Starts at the "position" extra, or 0 when that extra is missing, and afterwards holds the
     * last page reported while scrolling.
     */
    private int currentPosition;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolBar("", true);
        Intent intent = getIntent();
        // The caller must put a Serializable list of PictureBean under "urls", because the cast is
        // unchecked.
        imageModel = (List<SelProcessMain.PictureBean>) intent.getSerializableExtra("urls");
        currentPosition = intent.getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewpager);
        mAdapter = new PictureSlidePagerAdapter(getSupportFragmentManager());
        // Keeps up to 8 pages on each side of the visible one alive instead of the pager's default
        // of one.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows a 1-based counter over the total; for example, position 2 with 5 pictures
                // gives "3/5".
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
        // Jumps to the requested start page once the adapter is set, through the ButterKnife-bound
        // view for the same layout id.
        viewpager.setCurrentItem(currentPosition);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_viewer;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

    }

    /**
     * Each call to getItem creates a fresh fragment for that page's URL, and pages outside the
     * offscreen window are destroyed.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return PictureSlideFragment.newInstance(imageModel.get(position).getImageUrl());

        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as gone whenever
            // the data changes, so pages are rebuilt from the list.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imageModel.size();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
