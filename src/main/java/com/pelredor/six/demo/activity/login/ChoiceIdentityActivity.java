/*
 * Screen where a user picks one of three roles, which is then bound to their account. The type
 * extra selects the request: "1" binds by phone through IdentityPresenter, while "2" and "3" bind
 * by social userId through the QQ or WeChat call of QQWxLoginPresenter. Tapping a role row stores
 * its role code in userRoleLocation and swaps the check images. Confirming needs a nonzero role.
 * Each identity-binding success callback saves the user under "usersData" in preferences "six",
 * sets App.user and opens MainActivity.
 */
package com.pelredor.six.demo.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.MainActivity;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.IdentityContract;
import com.pelredor.six.demo.contract.QQWxLoginContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.presenter.IdentityPresenter;
import com.pelredor.six.demo.presenter.QQWxLoginPresenter;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;

public class ChoiceIdentityActivity extends BaseActivity implements IdentityContract.View, QQWxLoginContract.View {
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.guanjiaImage)
    ImageView guanjiaImage;
    @BindView(R.id.xianzeguanjia)
    RelativeLayout xianzeguanjia;
    @BindView(R.id.shejishi)
    ImageView shejishi;
    @BindView(R.id.xuanzeshejishi)
    RelativeLayout xuanzeshejishi;
    @BindView(R.id.anzhuangshi)
    ImageView anzhuangshi;
    @BindView(R.id.shezeanzhuangshifu)
    RelativeLayout shezeanzhuangshifu;
    @BindView(R.id.queding)
    TextView queding;
    @BindView(R.id.woshiguanjia)
    ImageView woshiguanjia;
    @BindView(R.id.woshishejishi)
    ImageView woshishejishi;
    @BindView(R.id.woshianzhuangshifu)
    ImageView woshianzhuangshifu;
    /**
     * Binds identity by phone for type "1"; its answer comes through IdentitySuccess.
     */
    IdentityContract.Presenter mPresenter;
    /**
     * Binds identity for social accounts of type "2" and "3"; its answers come through the
     * QQWxLoginContract.View methods.
     */
    QQWxLoginContract.Presenter qqwxPresenter;
    /**
     * Selected role code: 0 means nothing chosen yet, and taps set it to 3, 1 or 2, the value sent
     * unchanged with the binding request.
     */
    int userRoleLocation = 0;
    /**
     * Decoded once in onCreate and shared by all three rows as the selected and unselected marks.
     */
    private Bitmap yesImage;
    private Bitmap noImage;


    private String type;
    String phone;
    String userId;
    String userName;
    String userIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolBar("选择身份",true);
        mPresenter = new IdentityPresenter();
        mPresenter.takeView(this);
        qqwxPresenter = new QQWxLoginPresenter();
        qqwxPresenter.takeView(this);
        Intent intent = getIntent();
        // phone is used only for type "1"; userId only for types "2" and "3".
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        userIcon = intent.getStringExtra("userIcon");

        // Both bitmaps exist before any click can pass them to setImageBitmap.
        Resources res = this.getResources();
        yesImage = BitmapFactory.decodeResource(res, R.mipmap.yes);
        noImage = BitmapFactory.decodeResource(res, R.mipmap.no);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_identity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }


    @OnClick({R.id.xianzeguanjia, R.id.xuanzeshejishi, R.id.shezeanzhuangshifu, R.id.queding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xianzeguanjia:
                // Each row sets its own role code and marks only its own image with yes, so
                // exactly one row appears selected after any tap.
                userRoleLocation = 3;
                woshiguanjia.setImageBitmap(yesImage);
                woshishejishi.setImageBitmap(noImage);
                woshianzhuangshifu.setImageBitmap(noImage);
                break;
            case R.id.xuanzeshejishi:
                userRoleLocation = 1;
                woshiguanjia.setImageBitmap(noImage);
                woshishejishi.setImageBitmap(yesImage);
                woshianzhuangshifu.setImageBitmap(noImage);
                break;
            case R.id.shezeanzhuangshifu:
                userRoleLocation = 2;
                woshiguanjia.setImageBitmap(noImage);
                woshishejishi.setImageBitmap(noImage);
                woshianzhuangshifu.setImageBitmap(yesImage);
                break;
            case R.id.queding:
                // Confirm refuses to send while no row has been tapped.
                if (userRoleLocation == 0) {
                    ToastUtils.showShortToast(mContext, "请选择身份");
                } else {
                    // The request is chosen by type, and a type other than "1", "2" or "3" sends
                    // nothing.
                    if (type.equals("1"))
                        mPresenter.bindingIdentity(phone, userRoleLocation);
                    else if (type.equals("2"))
                        qqwxPresenter.bindingIdentityByQQ(userId, userRoleLocation);
                    else if (type.equals("3"))
                        qqwxPresenter.bindingIdentityByWeChat(userId, userRoleLocation);
                }
                break;
        }
    }


    @Override
    public void IdentitySuccess(Users identity) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", identity);
        App.user = identity;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the identity presenter when the screen goes away.
        mPresenter.dropView();
    }


    @Override
    public void loginByTencentSuccess(Users data) {

    }

    @Override
    public void bindingIdentityByQQSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void loginByWeChatSuccess(Users data) {

    }

    @Override
    public void bindingIdentityByWeChatSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void bindingPhoneByQQSuccess(Users data) {

    }

    @Override
    public void bindingPhoneByWEChatSuccess(Users data) {

    }
}
