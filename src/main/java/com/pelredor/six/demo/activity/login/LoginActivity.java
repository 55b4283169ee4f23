/*
 * Account-and-password login screen backed by a LoginPresenter that is attached in onCreate and
 * detached in onDestroy. The login tap checks that both fields hold text and then calls getLogin.
 * The presenter reports back through LoginSuccess, which saves the user, opens YezhuActivity and
 * posts "finish" so that IdentityActivity closes as well. The phone-code callbacks of
 * LoginContract.View are left empty here.
 */
package com.pelredor.six.demo.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.yezhu.YezhuActivity;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.LoginContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.presenter.LoginPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.yanzhenjie.sofia.Sofia;

public class LoginActivity extends BaseActivity implements LoginContract.View {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.zhanghao)
    EditText zhanghao;
    @BindView(R.id.mima)
    EditText mima;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.wx_login)
    ImageView wxLogin;
    LoginContract.Presenter mPresenter;
    private ProgressDialog progressDialog;
    private int MSG_USERID_FOUND;
    private int MSG_ACTION_CCALLBACK;
    private int action;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // takeView links presenter and screen so that getLogin results reach LoginSuccess, and
        // dropView in onDestroy breaks the link again.
        mPresenter = new LoginPresenter();
        mPresenter.takeView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void getCodeSuccess(String code) {

    }

    @Override
    public void loginByPhone(Users usersData) {

    }

    @Override
    protected void initDatas() {
        // Gives the navigation bar a white background through Sofia and lets the layout extend
        // under the status bar.
        Sofia.with(mContext).navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null)).invasionStatusBar();
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.dropView();
    }

    @OnClick({R.id.login, R.id.wx_login, R.id.qq_login, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                // The account is checked first, so with both fields empty only the account prompt
                // shows and no request is sent.
                if (TextUtils.isEmpty(zhanghao.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入账号");
                } else if (TextUtils.isEmpty(mima.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入密码");
                } else {
                    mPresenter.getLogin(zhanghao.getText().toString(), mima.getText().toString());
                }
                break;
        }
    }

    @Override
    public void LoginSuccess(Users usersData) {
        // Uses the same "six" file and "usersData" key that IdentityActivity removes on logout.
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(this, "six");
        sharedPreferencesUtils.setObject("usersData", usersData);
        // App.user holds the in-memory copy that other screens read, so it is set before the next
        // activity starts.
        App.user = usersData;
        startActivity(new Intent(this, YezhuActivity.class));
        // finish closes this screen, and the posted event closes IdentityActivity, so neither
        // login screen remains under YezhuActivity.
        finish();
        RxBus.getDefault().post(new MessageEvent("finish"));
    }


}
