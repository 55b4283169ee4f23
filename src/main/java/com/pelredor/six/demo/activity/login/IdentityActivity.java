/*
 * Lets the user choose between two login routes and opens LoginActivity or SheijishiLoginActivity
 * to match. When started with the extra isLogout set to "true", it first wipes the session and
 * shows a login-expired dialog. The session lives in three places: App.user, the FastApp token and
 * the "usersData" entry in the "six" preferences. A tap on either option records the choice in
 * type and swaps both images together, and the confirm view routes on that choice. The activity
 * listens on RxBus from onCreate to onDestroy and closes itself when a login screen posts the
 * "finish" message after a successful login.
 */
package com.pelredor.six.demo.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.FastApp;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.utils.MessageEvent;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.mylhyl.circledialog.CircleDialog;

public class IdentityActivity extends BaseActivity {

    @BindView(R.id.yezhuImage)
    ImageView yezhuImage;
    @BindView(R.id.yezhu)
    LinearLayout yezhu;
    @BindView(R.id.qitaImage)
    ImageView qitaImage;
    @BindView(R.id.queding)
    TextView queding;
    @BindView(R.id.qita)
    LinearLayout qita;
    /**
     * Decoded once in onCreate and reused on every tap: choosing yezhu shows yezhu1 and qita1,
     * choosing qita shows yezhu2 and qita2.
     */
    private Bitmap yezhu1;
    private Bitmap yezhu2;
    private Bitmap qita1;
    private Bitmap qita2;
    /**
     * Stays 0 until an option is tapped, then holds 1 for yezhu or 2 for qita.
     */
    int type = 0;
    String isLogout="false";   // 判断是否是退出登录的登录


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("选择登录方式", true);
        Resources res = getResources();
        yezhu1 = BitmapFactory.decodeResource(res, R.mipmap.yezhu);
        yezhu2 = BitmapFactory.decodeResource(res, R.mipmap.yezhu2);
        qita1 = BitmapFactory.decodeResource(res, R.mipmap.qita);
        qita2 = BitmapFactory.decodeResource(res, R.mipmap.qita2);
        RxBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    protected void initDatas() {
        // getStringExtra returns null when the extra is missing, and TextUtils.isEmpty catches
        // that before equals is called.
        isLogout=getIntent().getStringExtra("isLogout");
        if(!TextUtils.isEmpty(isLogout)){
            if(isLogout.equals("true")){
                // Clears the session in memory, in the FastApp token and on disk; commit writes
                // the removal of usersData synchronously, before the dialog appears.
                App.user = null;
                SharedPreferences settings = getSharedPreferences("six",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = settings
                        .edit();
                FastApp.setToken(null);
                editor.remove("usersData");
                editor.commit();
                showExpiredDialog();
            }
        }

    }

    @Override
    protected void initViews() {

    }
    // 设置登录过期提示框
    private void showExpiredDialog() {
        // Back presses and outside touches are disabled, so the user has to press the confirm
        // button; its listener adds no action of its own.
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("您的登录已过期,请重新登录")
                .setWidth(0.8f)
                .setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    @OnClick({R.id.yezhu, R.id.qita, R.id.queding})
    public void onClick(View view) {
        // The two option taps only change state, and the queding tap acts on whichever option was
        // chosen last.
        switch (view.getId()) {
            case R.id.yezhu:
                type = 1;
                yezhuImage.setImageBitmap(yezhu1);
                qitaImage.setImageBitmap(qita1);
                break;
            case R.id.qita:
                type = 2;
                yezhuImage.setImageBitmap(yezhu2);
                qitaImage.setImageBitmap(qita2);
                break;
            case R.id.queding:
                // If no option was tapped, type is still 0 and only the prompt toast appears.
                if (type == 1) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (type == 2) {
                    startActivity(new Intent(this, SheijishiLoginActivity.class));
                } else {
                    ToastUtils.showShortToast(this, "请选择登录方式");
                }
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // LoginActivity and SheijishiLoginActivity post this after a login, so the chooser does
        // not stay behind the next screen.
        if (messageEvent.getMessage().equals("finish")) {
            finish();
        }
    }

}
