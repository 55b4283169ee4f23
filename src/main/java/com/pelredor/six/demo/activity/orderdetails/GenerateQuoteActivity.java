/*
 * Collects a quote for one task as five cost fields plus a note, shows a running total while the
 * user types, and sends the quote through the presenter. Each cost EditText has a watcher that
 * parses its text into a matching int field and then calls initMoney, which sums all five cached
 * values into the total label. initViews creates the presenter, reads the task id from the intent,
 * and shows the sales-cost row only when the logged-in user's role code is "3". On submit,
 * JudgeEmpty checks required fields in a fixed order and passes the raw strings to the presenter;
 * GenerateQuoteSuccess then closes the screen and posts a refresh event over RxBus.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.GenerateQuoteContract;
import com.pelredor.six.demo.presenter.GenerateQuotePresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.luck.picture.lib.rxbus2.RxBus;

public class GenerateQuoteActivity extends BaseActivity implements GenerateQuoteContract.View {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.allmoney)
    TextView allmoney;
    @BindView(R.id.sjs_cost)
    EditText sjsCost;
    @BindView(R.id.azs_cost)
    EditText azsCost;
    @BindView(R.id.xs_cost)
    EditText xsCost;
    @BindView(R.id.cl_cost)
    EditText clCost;
    @BindView(R.id.qt_cost)
    EditText qtCost;
    @BindView(R.id.miaoshu)
    TextView miaoshu;
    @BindView(R.id.offer_yezhu)
    TextView offerYezhu;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.xs_realativelayout)
    RelativeLayout xsRealativelayout;
    /**
     * Created in initViews with this activity attached as its view, so the presenter can call
     * GenerateQuoteSuccess back.
     */
    GenerateQuoteContract.Presenter mPresenter;
    /**
     * Task id read from the intent extra "newTaskFlow" and sent as the first argument of
     * GenerateQuote.
     */
    String newTaskFlow;
    /**
     * Last parsed value of each cost field, cached so that any one watcher can recompute the total
     * without re-reading the other fields; an empty field counts as 0.
     */
    int sjsmoney;
    int azsmoney;
    int xsmoney;
    int clmoney;
    int qtmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_quote;
    }

    @Override
    protected void initDatas() {
        // onTextChanged parses the whole current text, not just the edit, so typing 1 then 2
        // stores 1 and then 12, and deleting everything stores 0 before the total is redrawn.
        sjsCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前执行该方法
                Log.e("输入前确认执行该方法", "开始输入");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中执行该方法
                Log.e("输入过程中执行该方法", "文字变化");
                // Empty text is tested first because Integer.parseInt rejects an empty string.
                if (s.toString().isEmpty()) {
                    sjsmoney = 0;
                } else {
                    sjsmoney = Integer.parseInt(s.toString());
                }
                initMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入结束执行该方法
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
        // Same pattern as above for the installer cost, cached in azsmoney.
        azsCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前执行该方法
                Log.e("输入前确认执行该方法", "开始输入");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中执行该方法
                Log.e("输入过程中执行该方法", "文字变化");
                if (s.toString().isEmpty()) {
                    azsmoney = 0;
                } else {
                    azsmoney = Integer.parseInt(s.toString());
                }
                initMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入结束执行该方法
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
        // Same pattern for the sales cost; its row is hidden for non-sales users, so this value
        // normally stays 0 for them.
        xsCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前执行该方法
                Log.e("输入前确认执行该方法", "开始输入");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中执行该方法
                Log.e("输入过程中执行该方法", "文字变化");
                if (s.toString().isEmpty()) {
                    xsmoney = 0;
                } else {
                    xsmoney = Integer.parseInt(s.toString());
                }
                initMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入结束执行该方法
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
        // Same pattern for the material cost, cached in clmoney.
        clCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前执行该方法
                Log.e("输入前确认执行该方法", "开始输入");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中执行该方法
                Log.e("输入过程中执行该方法", "文字变化");
                if (s.toString().isEmpty()) {
                    clmoney = 0;
                } else {
                    clmoney = Integer.parseInt(s.toString());
                }
                initMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入结束执行该方法
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
        // Same pattern for the other cost, cached in qtmoney.
        qtCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入前执行该方法
                Log.e("输入前确认执行该方法", "开始输入");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入过程中执行该方法
                Log.e("输入过程中执行该方法", "文字变化");
                if (s.toString().isEmpty()) {
                    qtmoney = 0;
                } else {
                    qtmoney = Integer.parseInt(s.toString());
                }
                initMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入结束执行该方法
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
    }

    /**
     * Adds the five cached amounts and writes the label; for example 300, 200, empty, 150 and 50
     * give "总计 :700元".
     */
    private void initMoney() {
        int all = sjsmoney + azsmoney + xsmoney + clmoney + qtmoney;
        allmoney.setText("总计 :" + all + "元");
    }


    @Override
    protected void initViews() {
        mPresenter = new GenerateQuotePresenter();
        mPresenter.takeView(this);
        newTaskFlow = getIntent().getStringExtra("newTaskFlow");
        // Only role code "3" gets the sales-cost row; for every other role it is GONE, and
        // JudgeEmpty then sends "0" for that cost instead of the field's text.
        if (App.user.getUserRoleLocation().equals("3")) {//如果是销售来报价
            xsRealativelayout.setVisibility(View.VISIBLE);
        } else {
            xsRealativelayout.setVisibility(View.GONE);
        }
    }

    /**
     * Back just closes the screen; the publish button runs validation, which contacts the
     * presenter only if every required field is filled.
     */
    @OnClick({R.id.back, R.id.offer_yezhu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.offer_yezhu://发布


                JudgeEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * Validation stops at the first empty required field, showing one toast and sending nothing.
     * The costs are sent as the typed strings, not the parsed ints used for the total.
     */
    private void JudgeEmpty() {
        String sjsCosts = sjsCost.getText().toString();
        String azsCosts = azsCost.getText().toString();
        String xsCosts = xsCost.getText().toString();
        String clCosts = clCost.getText().toString();
        String qtCosts = qtCost.getText().toString();
        String miaoshus = miaoshu.getText().toString();

        // Sales users must also fill the sales cost, which is then sent as typed.
        if (App.user.getUserRoleLocation().equals("3")) {//如果是销售
            if (TextUtils.isEmpty(sjsCosts)) {
                ToastUtils.showShortToast(this, "请输入设计师费用");
            } else if (TextUtils.isEmpty(azsCosts)) {
                ToastUtils.showShortToast(this, "请输入安装师费用");
            } else if (TextUtils.isEmpty(xsCosts)) {
                ToastUtils.showShortToast(this, "请输入销售费用");
            } else if (TextUtils.isEmpty(qtCosts)) {
                ToastUtils.showShortToast(this, "请输入其他费用");
            } else if (TextUtils.isEmpty(miaoshus)) {
                ToastUtils.showShortToast(this, "请输入备注");
            } else {
                // The argument order matters: the material cost comes second, before the designer,
                // installer, sales and other costs, followed by the note, token and user id.
                mPresenter.GenerateQuote(newTaskFlow, clCosts, sjsCosts,
                        azsCosts, xsCosts, qtCosts, miaoshus, App.user.getToken(), App.user.getUserId());
            }

        } else {
            // Other roles check the same fields minus the sales cost, since that row is hidden for
            // them.
            if (TextUtils.isEmpty(sjsCosts)) {
                ToastUtils.showShortToast(this, "请输入设计师费用");
            } else if (TextUtils.isEmpty(azsCosts)) {
                ToastUtils.showShortToast(this, "请输入安装师费用");
            } else if (TextUtils.isEmpty(qtCosts)) {
                ToastUtils.showShortToast(this, "请输入其他费用");
            } else if (TextUtils.isEmpty(miaoshus)) {
                ToastUtils.showShortToast(this, "请输入备注");
            } else {
                mPresenter.GenerateQuote(newTaskFlow, clCosts, sjsCosts,
                        azsCosts, "0", qtCosts, miaoshus, App.user.getToken(), App.user.getUserId());
            }
        }


    }

    /**
     * Called by the presenter after a successful upload. The screen closes first, then the
     * "notifyDataSetChanged" event is posted for RxBus subscribers.
     */
    @Override
    public void GenerateQuoteSuccess(String data) {
        ToastUtils.showShortToast(this, "上传报价成功");
        finish();
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }
}
