/*
 * Shows the quoted total for one task and lets the user pay it through Alipay or WeChat. In
 * initViews the activity attaches itself to three presenters, reads the task id from the intent
 * and asks for the quote, which comes back in LookingGenerateQuoteSuccess. Tapping the two payment
 * rows only changes the shared Type field. The pay button sends Type to the server to create an
 * order. userPayOrdersSuccess then reads Type again to pick the payment API and starts the
 * payment.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.LookingGenerateQuoteContract;
import com.pelredor.six.demo.contract.PayForOfferContract;
import com.pelredor.six.demo.contract.userPayOrdersContract;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.lookingGenerateQuoteModel;
import com.pelredor.six.demo.model.userPayOrders;
import com.pelredor.six.demo.presenter.LookingGenerateQuotePresenter;
import com.pelredor.six.demo.presenter.PayForOfferPresenter;
import com.pelredor.six.demo.presenter.userPayOrdersPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.utils.NetworkUtils;
import com.pelredor.six.demo.utils.ToastUtils;
import com.luck.picture.lib.rxbus2.RxBus;
import com.mob.paysdk.AliPayAPI;
import com.mob.paysdk.MobPayAPI;
import com.mob.paysdk.OnPayListener;
import com.mob.paysdk.PayOrder;
import com.mob.paysdk.PayResult;
import com.mob.paysdk.PaySDK;
import com.mob.paysdk.WXPayAPI;
import com.yanzhenjie.sofia.Sofia;

/**
 * Acts as the view for three presenter contracts, so each presenter calls back into one of the
 * Success methods below once it has attached through takeView.
 */
public class CheckOrderOfferActivity extends BaseActivity implements LookingGenerateQuoteContract.View
, PayForOfferContract.View,userPayOrdersContract.View {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.yue)
    RelativeLayout yue;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.image_zfb)
    ImageView imageZfb;
    @BindView(R.id.zhifubao)
    ImageView zhifubao;
    @BindView(R.id.pay_usezfb)
    RelativeLayout payUsezfb;
    @BindView(R.id.image_vx)
    ImageView imageVx;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.pay_usevx)
    RelativeLayout payUsevx;
    @BindView(R.id.save_company)
    Button saveCompany;
    @BindView(R.id.sjs_money)
    TextView sjsMoney;
    @BindView(R.id.azs_money)
    TextView azsMoney;
    @BindView(R.id.xs_money)
    TextView xsMoney;
    @BindView(R.id.cl_money)
    TextView clMoney;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.qt_money)
    TextView qtMoney;
    /**
     * Chooses the payment branch: 50 leads to the Alipay path and 22 to the WeChat path in
     * userPayOrdersSuccess. It starts at 50, so paying without tapping a row uses the Alipay path.
     */
    int Type = 50;          //付款方式
    LookingGenerateQuoteContract.Presenter mPresenter;
    PayForOfferContract.Presenter pPresenter;
    userPayOrdersContract.Presenter userPresenter;

    /**
     * Rebuilt on each order response; it holds only the most recent order passed to a payment API.
     */
    PayOrder order;     //定义一个支付订单

    /**
     * Task id read from the intent and reused for both the quote request and the order request; it
     * is null if the extra was not supplied.
     */
    private String newTaskFlow;
    /**
     * Sum of the five quotation parts, set only once the quote response arrives and 0 before that.
     */
    int allQuotation;       //总报价


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_offer;
    }

    @Override
    protected void initDatas() {
        // Gives the navigation bar the white color resource and calls invasionStatusBar on the
        // status bar through the Sofia library.
        Sofia.with(mContext)
                .navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                .invasionStatusBar();
    }

    @Override
    protected void initViews() {
        // The presenters must be attached before the quote request below and before any click,
        // since their callbacks land on this activity.
        mPresenter = new LookingGenerateQuotePresenter();
        mPresenter.takeView(this);
        pPresenter = new PayForOfferPresenter();
        pPresenter.takeView(this);
        userPresenter = new userPayOrdersPresenter();
        userPresenter.takeView(this);


        newTaskFlow = getIntent().getStringExtra("newTaskFlow");

        // The quote request passes the token before the user id, while the order request in
        // onViewClicked passes the user id first.
        mPresenter.LookingGenerateQuote(newTaskFlow,App.user.getToken(),App.user.getUserId());
    }

    @OnClick({R.id.pay_usezfb, R.id.pay_usevx,R.id.save_company,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_usevx:
                // Swaps the yes and no images between the two rows so that only the chosen channel
                // looks selected, then records the choice in Type.
                ImageLoader.loadImage(this, R.mipmap.yes, weixin);
                ImageLoader.loadImage(this, R.mipmap.no, zhifubao);
                Type = 22;
                break;
            case R.id.pay_usezfb:
                ImageLoader.loadImage(this, R.mipmap.yes, zhifubao);
                ImageLoader.loadImage(this, R.mipmap.no, weixin);
                Type = 50;
                break;
            case R.id.save_company:

                // The device's local IP address is sent along with the order request.
                String clientIp = NetworkUtils.getLocalIpAddress(this);
                // This only creates the order on the server; payment starts later in
                // userPayOrdersSuccess, using whatever Type holds when the response arrives.
                userPresenter.userPayOrders(App.user.getUserId(),App.user.getToken(),newTaskFlow, Type,clientIp,2);
                break;
            default:
                break;
        }
    }

    @Override
    public void LookingGenerateQuoteSuccess(lookingGenerateQuoteModel data) {
        // Adds the five parts as ints. For example, designer 100 + installer 200 + material 0 +
        // offer 50 + sales 0 gives 350, shown as "¥350".
        allQuotation = data.getDesignerQuotation()+data.getInstallerQuotation()+
                data.getMaterialQuotation()+data.getOfferQuotation()+data.getSalesQuotation();
        jine.setText("¥"+allQuotation);
        // Only the combined total is shown, so all five breakdown fields are hidden whatever
        // values they hold.
        sjsMoney.setVisibility(View.GONE);
        azsMoney.setVisibility(View.GONE);
        xsMoney.setVisibility(View.GONE);
        clMoney.setVisibility(View.GONE);
        qtMoney.setVisibility(View.GONE);

        // TextUtils.isEmpty treats both null and "" as empty, so the remark label then appears
        // with nothing after it and never with the text "null".
        if (TextUtils.isEmpty(data.getContent())){
            content.setText("备注 : ");
        }else {
            content.setText("备注 : "+data.getContent());
        }




    }

    @Override
    public void PayForOfferSuccess(String data) {


    }



    @Override
    public void userPayOrdersSuccess(userPayOrders data) {


        // If Type holds any value other than 50 or 22, no payment starts even though the server
        // has already created the order.
        if(Type == 50){

            // The order number and amount come from the server response, not from allQuotation, so
            // the amount charged is whatever the server returned.
            order = new PayOrder();
            order.setOrderNo(data.getOrderNumber());    //订单号
            ToastUtils.success("订单号"+data.getOrderNumber());
            order.setAmount(data.getAmount());       //订单金额
            order.setSubject("支付宝支付");    //订单标题
            order.setBody("支付宝");   //订单内容

            // Creates the Alipay payment API through PaySDK. The listener below handles the
            // result.
            AliPayAPI alipay = PaySDK.createMobPayAPI(AliPayAPI.class);
            // 付款
            alipay.pay(order, new OnPayListener<PayOrder>() {
                @Override
                public boolean onWillPay(String ticketId, PayOrder payOrder, MobPayAPI mobPayAPI) {
                    return false;
                }

                @Override
                public void onPayEnd(PayResult payResult, PayOrder payOrder, MobPayAPI mobPayAPI) {
                    // Only a successful result closes the screen. An error or a cancel shows a
                    // toast and leaves the activity open, so the user can tap pay again and create
                    // a new order. A result that matches none of the four checks shows nothing.
                    if (payResult.equals(PayResult.PAYRESULT_OK)) {
                        // 支付成功
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付成功");
                        finish();
                        // The event is posted after finish() has been called, so RxBus subscribers
                        // elsewhere receive "notifyDataSetChanged" and can refresh their data.
                        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
                    } else if (payResult.equals(PayResult.PAYRESULT_ERROR)) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付失败,请稍后重试");
                        // 支付发生错误
                    } else if (payResult.equals(PayResult.PAYRESULT_CANCEL)) {
                        // 支付被取消
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付取消");
                    } else if (payResult.equals(PayResult.PAY_RESULT_UNSUPPORT)) {
                        // 支付渠道未开通
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付渠道未开通");
                    }
                }
            });

        }else if (Type ==22){

            // Builds the order the same way as the Alipay branch, with only the subject and body
            // text changed.
            order = new PayOrder();
            order.setOrderNo(data.getOrderNumber());    //订单号
            ToastUtils.success("订单号"+data.getOrderNumber());
            order.setAmount(data.getAmount());       //订单金额
            order.setSubject("微信支付");    //订单标题
            order.setBody("微信");   //订单内容



            // Creates the WeChat payment API through PaySDK. The listener below handles the
            // result.
            WXPayAPI wxpay = PaySDK.createMobPayAPI(WXPayAPI.class);
            //发起付款
            wxpay.pay(order, new OnPayListener<PayOrder>() {
                @Override
                public boolean onWillPay(String ticketId, PayOrder payOrder, MobPayAPI mobPayAPI) {
                    return false;
                }

                @Override
                public void onPayEnd(PayResult payResult, PayOrder payOrder, MobPayAPI mobPayAPI) {
                    // Handles each result exactly as the Alipay listener does: it finishes and
                    // posts the refresh event only on success, and shows a toast for error, cancel
                    // or an unopened channel.
                    if (payResult.equals(PayResult.PAYRESULT_OK)) {
                        // 支付成功
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付成功");
                        finish();
                        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
                    } else if (payResult.equals(PayResult.PAYRESULT_ERROR)) {
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付失败,请稍后重试");
                        // 支付发生错误
                    } else if (payResult.equals(PayResult.PAYRESULT_CANCEL)) {
                        // 支付被取消
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付取消");
                    } else if (payResult.equals(PayResult.PAY_RESULT_UNSUPPORT)) {
                        // 支付渠道未开通
                        com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(CheckOrderOfferActivity.this, "支付渠道未开通");
                    }
                }
            });

        }
    }
}
