/*
 * Invites a home owner to a task by collecting phone, password, name and address and sending them,
 * with the task id, through AddOwnerPresenter. initViews attaches the presenter and reads the task
 * id from the intent. The publish click validates fields in a fixed order and submits only when
 * all of them pass. On success the screen shows a toast, closes and posts a refresh event over
 * RxBus.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.AddOwnerContract;
import com.pelredor.six.demo.presenter.AddOwnerPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.utils.PhoneUtil;
import com.pelredor.six.demo.utils.StringUtils;
import com.luck.picture.lib.rxbus2.RxBus;

public class InvitingOwnersActivity extends BaseActivity implements AddOwnerContract.View {
    @BindView(R.id.bottom_fabu)
    TextView bottomFabu;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.adress)
    EditText adress;

    String newTaskFlow;
    AddOwnerContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inviting_owners;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        mPresenter = new AddOwnerPresenter();
        mPresenter.takeView(this);
        newTaskFlow = getIntent().getStringExtra("newTaskFlow");
    }

    @OnClick(R.id.bottom_fabu)
    public void onClick() {
        String phones = phone.getText().toString();
        String passwords = password.getText().toString();
        String names = name.getText().toString();
        String adresss = adress.getText().toString();
        // Validity is computed up front but checked only after the empty test, so an empty number
        // gets the missing-number toast rather than the invalid-number one.
        boolean mobile = PhoneUtil.isMobile(phones);
        // Only the first failing rule shows a toast, and nothing is sent in that case.
        if (TextUtils.isEmpty(phones)) {
            ToastUtils.showShortToast(this, "请输入手机号");
        } else if (!mobile) {
            ToastUtils.showShortToast(this, "请输入有效手机号");
        } else if (TextUtils.isEmpty(passwords)) {
            ToastUtils.showShortToast(this, "请输入密码");
        } else if (StringUtils.containsEmoji(passwords)) {
            ToastUtils.showShortToast(this, "密码中不能输入表情");
        } else if (!(passwords.length() >= 6 && passwords.length() <= 12)) {
            ToastUtils.showShortToast(this, "密码必须是大于6位,小于12位");
        } else if (TextUtils.isEmpty(names)) {
            ToastUtils.showShortToast(this, "请输入称呼");
        } else if (TextUtils.isEmpty(adresss)) {
            ToastUtils.showShortToast(this, "请输入地址");
        } else {

            // Arguments are the task id, phone, password, name and address, followed by the
            // current user's token and id.
            mPresenter.AddOwner(newTaskFlow, phones, passwords, names, adresss, App.user.getToken(), App.user.getUserId());

        }


    }

    /**
     * Presenter callback; closes the screen, then posts "notifyDataSetChanged" for RxBus
     * subscribers.
     */
    @Override
    public void AddOwnerSuccess(String data) {
        ToastUtils.showShortToast(this, "邀请成功");
        finish();
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }
}
