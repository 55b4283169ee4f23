/*
 * Full-screen image viewer that pages through a list of image URLs, with one PictureSlideFragment
 * per URL. onCreate binds the views, reads the "urls" list and the starting "position" from the
 * intent, attaches the adapter and moves the pager to the start position. Scroll callbacks keep
 * the "n/total" title and currentPosition in step with the visible page. The list must be set
 * before the adapter is attached, because getCount and getItem read it directly.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.fragment.me.PictureSlideFragment;

import java.util.ArrayList;

public class PicViewMainActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    /**
     * Looked up with findViewById on the same id as viewpager below, so both fields refer to the
     * same pager.
     */
    private ViewPager viewPager;
    ArrayList<String> imageModel;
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

        // The extra must hold a serializable ArrayList of URL strings; the position defaults to 0
        // when it is absent.
        imageModel = (ArrayList<String>) intent.getSerializableExtra("urls");
        currentPosition = intent.getIntExtra("position", 0);

        viewPager = findViewById(R.id.viewpager);
        // 创建ViewPager适配器
        mAdapter = new PictureSlidePagerAdapter(getSupportFragmentManager());
        // Keeps up to 8 pages on each side of the current one alive instead of rebuilding them on
        // every swipe.
        viewPager.setOffscreenPageLimit(8);
        // 给ViewPager设置适配器
        viewPager.setAdapter(mAdapter);

        // 当Viewpager中Fragment改变时，标题栏数字随着改变
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are 0-based, so the third of five images shows "3/5".
                mTitle.setText(String.valueOf(position + 1) + "/" + imageModel.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Uses the bound field, which is the same view as viewPager, so the adapter set above is
        // already attached.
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
     * 滑动适配器
     */
    private class PictureSlidePagerAdapter
            extends FragmentStatePagerAdapter {

        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from its URL string.
            return PictureSlideFragment.newInstance(imageModel.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged discard and rebuild every page
            // instead of keeping the existing fragments.
            return POSITION_NONE;// 重写这个方法，让Fragment集合更新
        }

        @Override
        public int getCount() {
            return imageModel.size();
        }
    }

}
