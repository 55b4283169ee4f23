/*
 * Wallet screen that shows the balance and a paged list of wallet records, and lets a signed-in
 * user file a withdrawal request. Two presenters share this activity as their view.
 * loadMyWalletPresenter fills the list and balance, and WithdrawalPresenter submits withdrawals. A
 * successful withdrawal triggers a fresh refresh, which reloads the first page and the balance.
 * currentPage records which page the latest load asked for and is handed back to the list on
 * success.
 */
package com.pelredor.six.demo.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.Constants;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.adapter.me.QianBaoAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.WithdrawalContract;
import com.pelredor.six.demo.contract.loadMyWalletContract;
import com.pelredor.six.demo.model.loadMyWallet;
import com.pelredor.six.demo.presenter.WithdrawalPresenter;
import com.pelredor.six.demo.presenter.loadMyWalletPresenter;
import com.pelredor.six.demo.utils.PhoneUtil;
import com.pelredor.six.demo.view.SixRefreshLayout;
import com.yanzhenjie.sofia.Sofia;

public class QianBaoActivity extends BaseActivity implements loadMyWalletContract.View, WithdrawalContract.View {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.tixian)
    TextView tixian;
    @BindView(R.id.yue)
    RelativeLayout yue;
    @BindView(R.id.refresh_layout)
    SixRefreshLayout refreshLayout;

    loadMyWalletContract.Presenter mPresenter;
    WithdrawalContract.Presenter wPresenter;

    QianBaoAdapter mAdapter;
    /**
     * Page of the last request. It is reset to Constants.START_PAGE on refresh and incremented on
     * load-more.
     */
    int currentPage;
    private EditText inputbox1,inputbox,inputbox2;
    AlertDialog mDialog;
    private View determinelayout,cancel2layout;
    private loadMyWallet mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each presenter gets this activity as its view; loadMyWalletSuccess and WithdrawalSuccess
        // are their success callbacks.
        mPresenter = new loadMyWalletPresenter();
        mPresenter.takeView(this);
        wPresenter = new WithdrawalPresenter();
        wPresenter.takeView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qiaobao;
    }

    @Override
    protected void initDatas() {
        // Uses Sofia to give the navigation bar a white background and let the layout extend under
        // the status bar.
        Sofia.with(mContext)
                .navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                .invasionStatusBar();
    }

    @Override
    protected void initViews() {
        mAdapter = new QianBaoAdapter();
        refreshLayout.setAdapter(mAdapter);
        refreshLayout.setRefreshListener(() -> {
            // A pull-to-refresh restarts paging, so the list reloads from the first page with
            // Constants.PAGE_SIZE items.
            currentPage = Constants.START_PAGE;
            mPresenter.loadMyWallet(Constants.START_PAGE, Constants.PAGE_SIZE, App.user.getToken(), App.user.getUserId());
        });
        refreshLayout.setLoadMoreListener(() -> {
            // currentPage advances before the request, so successive load-mores ask for
            // START_PAGE+1, START_PAGE+2 and so on.
            currentPage++;
            mPresenter.loadMyWallet(currentPage, Constants.PAGE_SIZE, App.user.getToken(), App.user.getUserId());

        });
        // Starts the first load on entry through the refresh listener above.
        refreshLayout.autoRefresh();

        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a session the user is sent to IdentityActivity and this screen closes
                // instead of opening the dialog.
                if (App.user!=null){
                    tixianDialog();
                }else {
                    startActivity(new Intent(QianBaoActivity.this, IdentityActivity.class));
                    finish();
                }

            }
        });

    }

    /**
     * Builds a fresh dialog from tixian_dialog on every call, with account, real-name and amount
     * fields. mDialog and both button views are replaced each time.
     */
    private void tixianDialog() {
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.tixian_dialog, null);
        inputDialog.setView(dialogView);
        mDialog = inputDialog.create();
        cancel2layout = dialogView.findViewById(R.id.cancel2layout);
        EditText zhanghao = dialogView.findViewById(R.id.zhanghao);
        EditText name = dialogView.findViewById(R.id.name);
        EditText moneys = dialogView.findViewById(R.id.money);
        determinelayout = dialogView.findViewById(R.id.determinelayout);
        // Forcing the keyboard visible and clearing FLAG_ALT_FOCUSABLE_IM lets the account field
        // take typing as soon as the dialog opens.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        zhanghao.setFocusableInTouchMode(true);
        zhanghao.requestFocus();
        InputMethodManager im = (InputMethodManager) zhanghao.getContext().getSystemService(INPUT_METHOD_SERVICE);
        im.showSoftInput(zhanghao, 0);
        determinelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure with a toast. The account
                // must be present and be a mobile number or email per PhoneUtil. Then the name
                // must be present, and the amount must be present and parseable.
                if(!zhanghao.getText().toString().isEmpty()){
                    if(PhoneUtil.isMobile(zhanghao.getText().toString())||PhoneUtil.isEmail(zhanghao.getText().toString())){
                        if(!name.getText().toString().isEmpty()){
                            if(!moneys.getText().toString().isEmpty()){
                                //执行提现逻辑
                                float money;
                                try{
                                    // An amount that is not a number gets the same toast as an
                                    // empty one.
                                    money=Float.parseFloat(moneys.getText().toString());
                                }catch (NumberFormatException e){
                                    ToastUtils.showShortToast(QianBaoActivity.this,"请输入提现金额");
                                    return;
                                }
                                // The amount is cast to int, dropping any fraction, so "12.9"
                                // sends 12. The dialog closes at once, and the result arrives
                                // through WithdrawalSuccess or the error callbacks.
                                wPresenter.Withdrawal(App.user.getUserId(),App.user.getToken(),(int)money,"1",zhanghao.getText().toString(),name.getText().toString());
                                mDialog.dismiss();
                            }else{
                                ToastUtils.showShortToast(QianBaoActivity.this,"请输入提现金额");
                            }
                        }else{
                            ToastUtils.showShortToast(QianBaoActivity.this,"请输入真实姓名");
                        }
                    }else{
                        ToastUtils.showShortToast(QianBaoActivity.this,"请输入正确支付宝账号");
                    }
                }else{
                    ToastUtils.showShortToast(QianBaoActivity.this,"请输入支付宝账号");
                }
            }
        });
        cancel2layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @OnClick({R.id.back,R.id.tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            // Other ids, including tixian, take no action in this switch.
            default:
                break;
        }
    }

    @Override
    public void loadMyWalletSuccess(loadMyWallet data) {
        mData=data;
        // The records go to the refresh layout along with the page they were loaded for. The
        // balance is shown with a trailing ¥.
        refreshLayout.onSuccess(data.getWaters(), currentPage);
        jine.setText(data.getWallet()+"¥");
    }

    @Override
    public void WithdrawalSuccess(String data) {
        ToastUtils.showShortToast(this,"已提交提现申请");
        // Refreshing after a successful request reloads the first page and the updated balance.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        // Error messages are shown as a short toast; the code is not used.
        ToastUtils.showShortToast(this,msg);
    }
}
