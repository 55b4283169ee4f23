/*
 * Phone verification-code login combined with WeChat and QQ login through ShareSDK, driven by two
 * presenters. The LoginPresenter sends the code request and the phone login. getCodeSuccess starts
 * a 60-second countdown on the code button, and loginByPhone saves the user, opens MainActivity
 * and posts "finish". For WeChat and QQ, ShareSDK callbacks are packed into a Message whose arg1
 * tells success, error or cancel, and the message is passed through UIHandler to handleMessage. On
 * success handleMessage records the platform user's id, name and icon and sends the id to the
 * QQWxLoginPresenter. Server error codes in onErrorInfo open follow-up screens and carry the phone
 * number or the stored platform user data with them.
 */
package com.pelredor.six.demo.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.mob.tools.utils.UIHandler;
import com.yanzhenjie.sofia.Sofia;

import java.util.HashMap;

public class SheijishiLoginActivity extends BaseActivity implements LoginContract.View, PlatformActionListener, Handler.Callback, QQWxLoginContract.View {


    /**
     * Set to 1 for WeChat or 2 for QQ in onClick and read by handleMessage to choose which backend
     * login to call.
     */
    int type;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.shejishilogin)
    TextView shejishilogin;
    LoginContract.Presenter mPresenter;
    @BindView(R.id.zhanghao)
    EditText zhanghao;
    @BindView(R.id.mima)
    EditText mima;
    @BindView(R.id.huoquyanzhengma)
    TextView huoquyanzhengma;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.wx_login)
    ImageView wxLogin;
    @BindView(R.id.yaoshi)
    ImageView yaoshi;

    /**
     * A new TimeCount is created on each successful code request.
     */
    private TimeCount time;
    private ProgressDialog progressDialog;
    private int MSG_USERID_FOUND;
    private int MSG_ACTION_CCALLBACK;
    private int action;

    /**
     * Filled from the platform database in handleMessage and forwarded to BindingPhoneActivity
     * when onErrorInfo gets code 122 or 123.
     */
    String userId;
    String userName;
    String userIcon;
    QQWxLoginContract.Presenter qqwxPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are attached here and detached in onDestroy; callbacks from either one
        // arrive on this same view.
        qqwxPresenter = new QQWxLoginPresenter();
        qqwxPresenter.takeView(this);
        mPresenter = new LoginPresenter();
        mPresenter.takeView(this);
        RxBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shejishi_login;
    }

    @Override
    public void getCodeSuccess(String code) {
        time = new TimeCount(60000, 1000);
        time.start();
        ToastUtils.showShortToast(this, "获取验证码成功");
    }

    @Override
    public void LoginSuccess(Users usersData) {

    }

    @Override
    public void loginByPhone(Users usersData) {
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", usersData);
        App.user = usersData;
        startActivity(new Intent(this, MainActivity.class));
        finish();
        RxBus.getDefault().post(new MessageEvent("finish"));
    }


    @Override
    protected void initDatas() {
        Sofia.with(mContext).navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null)).invasionStatusBar();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.dropView();
        qqwxPresenter.dropView();
        RxBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.shejishilogin, R.id.huoquyanzhengma, R.id.qq_login, R.id.wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shejishilogin:
                // The phone number is checked before the code, so with both fields empty only the
                // phone prompt shows.
                if (TextUtils.isEmpty(zhanghao.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入手机号");
                } else if (TextUtils.isEmpty(mima.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入验证码");
                } else {
                    mPresenter.loginByPhone(zhanghao.getText().toString(), mima.getText().toString());
                }
                break;

            case R.id.huoquyanzhengma:
                if (TextUtils.isEmpty(zhanghao.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入手机号");
                } else {
                    // Only the phone number is needed to request a code; a success result starts
                    // the countdown through getCodeSuccess.
                    mPresenter.getCode(zhanghao.getText().toString());
                }
                break;
            case R.id.wx_login:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.SSOSetting(false);
                authorize(wechat, 1);
                // Assigned after authorize has been called; handleMessage reads it when the
                // authorization result arrives.
                type = 1;
                break;
            case R.id.qq_login:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.SSOSetting(false);
                authorize(qq, 2);
                type = 2;
                break;
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        // Each code sends the user to a different screen: 117 goes to ChoiceIdentityActivity with
        // the typed phone and type "1", 122 to BindingPhoneActivity with type "2", and 123 to
        // BindingPhoneActivity with type "3". Any other code shows the server message as a toast.
        if(code==117){
            Intent intent=new Intent(this,ChoiceIdentityActivity.class);
            intent.putExtra("phone",zhanghao.getText().toString());
            intent.putExtra("type","1");
            startActivity(intent);
        }else if(code==122){
            Intent intent=new Intent(this,BindingPhoneActivity.class);
            intent.putExtra("type","2");
            intent.putExtra("userId",userId);
            intent.putExtra("userName",userName);
            intent.putExtra("userIcon",userIcon);
            startActivity(intent);

        }else if(code==123){
            Intent intent=new Intent(this,BindingPhoneActivity.class);
            intent.putExtra("type","3");
            intent.putExtra("userId",userId);
            intent.putExtra("userName",userName);
            intent.putExtra("userIcon",userIcon);
            startActivity(intent);

        }else{
            ToastUtils.showShortToast(this,msg);
        }
    }

    /**
     * Counts down on the code button and keeps it unclickable while the count runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            huoquyanzhengma.setClickable(false);
            // Integer division truncates the time, so 59999 ms left shows as "59s 后重试" and 999 ms
            // left shows as "0s 后重试".
            huoquyanzhengma.setText(millisUntilFinished / 1000 + "s " + "后重试");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button so that a new code can be requested.
            huoquyanzhengma.setText("重新获取");
            huoquyanzhengma.setClickable(true);
        }
    }

    /**
     * Shows a non-cancellable progress dialog named after the platform, 1 for WeChat and 2 for QQ,
     * before requesting the user info.
     */
    private void authorize(Platform plat, int type) {
        if (type == 1) {
            showProgressDialog("微信");
        } else if (type == 2) {
            showProgressDialog("QQ");
        }

        // 获取用户信息，结果经由 PlatformActionListener 回调
        plat.showUser(null);
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = this.action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = this.action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
        hideProgressDialog();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = this.action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
        hideProgressDialog();
    }

    public void showProgressDialog(String message) {
        // Each call makes a new dialog and overwrites the reference, so hideProgressDialog can
        // only dismiss the newest one.
        progressDialog = new ProgressDialog(SheijishiLoginActivity.this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The progress dialog is dismissed first for every result type, because onComplete leaves
        // it open.
        hideProgressDialog();
        String text;
        // The switch is on arg1, the result kind set by the three callbacks; msg.what is not
        // checked.
        switch (msg.arg1) {
            case 1: {
                // 成功
                text = "授权登陆成功";
                Toast.makeText(SheijishiLoginActivity.this, text, Toast.LENGTH_SHORT).show();
                Platform platform = (Platform) msg.obj;
                userId = platform.getDb().getUserId();
                userName = platform.getDb().getUserName();
                userIcon = platform.getDb().getUserIcon();
                String userGender = platform.getDb().getUserGender();
                // The "finish" post happens right after authorization succeeds, before the backend
                // login result is known, so IdentityActivity closes at this point.
                RxBus.getDefault().post(new MessageEvent("finish"));
                text = "用户信息为--用户名：" + userName + "  性别：" + userGender;

                Toast.makeText(SheijishiLoginActivity.this, text, Toast.LENGTH_SHORT).show();
                // The backend call only gets the platform userId; a success comes back through
                // loginByWeChatSuccess or loginByTencentSuccess.
                if (type == 1) {
                    qqwxPresenter.loginByWeChat(userId);
                } else if (type == 2) {
                    qqwxPresenter.loginByTencent(userId);
                }

            }
            break;
            case 2: {
                // 失败
                text = "授权登陆失败";
                Toast.makeText(SheijishiLoginActivity.this, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                // 取消
                Toast.makeText(SheijishiLoginActivity.this, "授权登陆取消", Toast.LENGTH_SHORT).show();
            }
            break;
        }

        return false;
    }

    @Override
    public void loginByTencentSuccess(Users data) {

        // Stores the user the same way as LoginActivity, under "usersData" in "six", and sets
        // App.user before opening MainActivity.
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void bindingIdentityByQQSuccess(Users data) {
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));

    }

    @Override
    public void loginByWeChatSuccess(Users data) {

        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void bindingIdentityByWeChatSuccess(Users data) {
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }


    @Override
    public void bindingPhoneByQQSuccess(Users data) {
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void bindingPhoneByWEChatSuccess(Users data) {
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", data);
        App.user = data;
        startActivity(new Intent(this, MainActivity.class));

    }
}
