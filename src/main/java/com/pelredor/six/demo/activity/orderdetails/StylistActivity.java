/*
 * Shows a single image, whose path arrives in the "stylist" intent extra, under a toolbar with an
 * empty title. SheijishiDetailsActivity opens it with the designer's head image path, and
 * initViews hands that path to ImageLoader for the header view.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.glide.ImageLoader;

public class StylistActivity extends BaseActivity {


    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.head_stylist)
    ImageView headStylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stylist;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        initToolBar("",true);
        Intent intent = getIntent();
        String stylist = intent.getStringExtra("stylist");
        // A null path reaches ImageLoader unchanged when the caller had no image path yet.
        ImageLoader.loadImage(this,stylist, headStylist);
    }

}
