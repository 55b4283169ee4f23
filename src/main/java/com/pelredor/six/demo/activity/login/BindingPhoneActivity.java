/*
 * Screen where an account signed in through QQ or WeChat attaches a phone number. onCreate reads
 * the social account details and the type extra from the launching intent. The code button asks
 * LoginContract's presenter for an SMS code, and the confirm button sends phone and code through
 * the QQ or WeChat call of QQWxLoginContract's presenter. Replies return through the view
 * callbacks: a success stores the user and opens MainActivity, while error codes 117, 120 and 121
 * forward to ChoiceIdentityActivity with the extras that screen reads. A successful code request
 * starts a 60-second countdown on the code button.
 */
package com.pelredor.six.demo.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.MainActivity;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.LoginContract;
import com.pelredor.six.demo.contract.QQWxLoginContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.presenter.LoginPresenter;
import com.pelredor.six.demo.presenter.QQWxLoginPresenter;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.yanzhenjie.sofia.Sofia;

public class BindingPhoneActivity extends BaseActivity implements QQWxLoginContract.View, LoginContract.View {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.mima)
    EditText mima;
    @BindView(R.id.shejishilogin)
    TextView shejishilogin;
    @BindView(R.id.huoquyanzhengma)
    TextView huoquyanzhengma;
    @BindView(R.id.yaoshi)
    ImageView yaoshi;
    @BindView(R.id.zhanghao)
    EditText zhanghao;
    /**
     * Sends the QQ and WeChat phone-binding requests; its answers arrive through the
     * QQWxLoginContract.View methods below.
     */
    QQWxLoginContract.Presenter qqwxPresenter;
    /**
     * Used here only to request the verification code, answered through getCodeSuccess.
     */
    LoginContract.Presenter mPresenter;

    /*
   * 类型：QQ登录的时候是2   微信登录是 3
   * */
    private String type;
    /**
     * Copied from the intent in onCreate; userId, userName and userIcon describe the social
     * account and are passed on both when binding and when opening ChoiceIdentityActivity.
     */
    String phone;
    String userId;
    String userName;
    String userIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("绑定手机号", true);
        qqwxPresenter = new QQWxLoginPresenter();
        // Both presenters get this activity as their view before any click can reach them.
        qqwxPresenter.takeView(this);
        mPresenter = new LoginPresenter();
        mPresenter.takeView(this);
        // An extra absent from the intent leaves its field null.
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        userIcon = intent.getStringExtra("userIcon");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qqwxbinding_phone;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 白色导航栏、沉浸式状态栏、深色状态栏字体
        Sofia.with(mContext)
                .navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                .invasionStatusBar()
                .statusBarDarkFont();
    }

    @OnClick({R.id.shejishilogin, R.id.huoquyanzhengma})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.huoquyanzhengma://获取验证码
                // Only emptiness is checked before the code is requested.
                if (TextUtils.isEmpty(zhanghao.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入手机号");
                } else {
                    mPresenter.getCode(zhanghao.getText().toString());
                }
                break;
            // Confirm needs both a phone and a code. It then binds through QQ when type is "2" or
            // WeChat when type is "3", and any other type sends no request.
            case R.id.shejishilogin://确定
                if (zhanghao.getText().toString().isEmpty()) {
                    ToastUtils.showShortToast(this, "请输入手机号");
                } else if (mima.getText().toString().isEmpty()) {
                    ToastUtils.showShortToast(this, "请输入验证码");
                } else {
                    if (type.equals("2"))
                        qqwxPresenter.bindingPhoneByQQ(userId, zhanghao.getText().toString(), mima.getText().toString(),
                                userName, userIcon);
                    else if (type.equals("3"))
                        qqwxPresenter.bindingPhoneByWEChat(userId, zhanghao.getText().toString(), mima.getText().toString(),
                                userName, userIcon);
                }
                break;
        }
    }

    @Override
    public void onError(String msg) {
        // Falls back to BaseActivity's handling of plain error messages.
        super.onError(msg);
    }

    /**
     * Some server codes mean the account still needs an identity, so they open identity selection
     * instead of showing msg. 117 sends the typed phone with type "1". 120 and 121 send the social
     * account details with type "2" for QQ or "3" for WeChat, which picks the matching binding
     * call in ChoiceIdentityActivity.
     */
    @Override
    public void onErrorInfo(String msg, int code) {
        if (code == 117) {//绑定身份
            Intent intent = new Intent(this, ChoiceIdentityActivity.class);
            // Takes the number currently typed in the field, not the phone extra this screen
            // received.
            intent.putExtra("phone", zhanghao.getText().toString());
            intent.putExtra("type", "1");
            startActivity(intent);
        } else if (code == 120) {//绑定身份
            Intent intent = new Intent(this, ChoiceIdentityActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);
            intent.putExtra("userIcon", userIcon);
            startActivity(intent);
        } else if (code == 121) {//绑定身份
            Intent intent = new Intent(this, ChoiceIdentityActivity.class);
            intent.putExtra("type", "3");
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);
            intent.putExtra("userIcon", userIcon);
            startActivity(intent);
        } else {
            // Any other code only shows the server's message.
            ToastUtils.showShortToast(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each success stores the user under "usersData" in preferences "six" and in App.user before
     * opening MainActivity. Later screens and later launches then see the same account.
     */
    @Override
    public void loginByTencentSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void bindingIdentityByQQSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void loginByWeChatSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void bindingIdentityByWeChatSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void bindingPhoneByQQSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void bindingPhoneByWEChatSuccess(Users data) {
        new SharedPreferencesUtils(this, "six").setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void loginByPhone(Users usersData) {

    }

    @Override
    public void getCodeSuccess(String code) {
        // Runs 60000 ms in total with a tick every 1000 ms, so the code button stays locked for
        // about a minute after each successful request.
        time = new TimeCount(60000, 1000);
        time.start();
        ToastUtils.showShortToast(this, "获取验证码成功");
    }

    /**
     * Holds the most recently started countdown.
     */
    private TimeCount time;

    /**
     * Inner class so the timer can update huoquyanzhengma directly. onTick locks the button and
     * shows the seconds left, and onFinish unlocks it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Resets the label and makes the button clickable so another code can be requested.
            huoquyanzhengma.setText("重新获取");
            huoquyanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling on every tick keeps the button locked for the whole countdown. Integer
            // division truncates, so 42800 ms left shows "42s 后重试".
            huoquyanzhengma.setClickable(false);
            huoquyanzhengma.setText(millisUntilFinished / 1000 + "s 后重试");
        }
    }

    @Override
    public void LoginSuccess(Users usersData) {

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
