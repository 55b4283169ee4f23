/*
 * Places a payment for a task flow with a pay type, client IP and platform code, and passes the
 * returned userPayOrders object to the view's userPayOrdersSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.userPayOrdersContract;
import com.pelredor.six.demo.model.userPayOrders;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class userPayOrdersPresenter extends BasePresenter<userPayOrdersContract.View>
        implements userPayOrdersContract.Presenter {

    @Override
    public void userPayOrders(String userId,String token, String newTaskFlow, int payType, String clientIp, int plats) {
        // payType and plats are int codes forwarded untouched. clientIp is taken as a string from
        // the caller, so this class never reads the address itself.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).userPayOrders(userId,token,newTaskFlow,payType,clientIp,plats)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<userPayOrders>(mView, true) {
                    @Override
                    public void onNext(userPayOrders userPayOrderss) {
                        super.onNext(userPayOrderss);
                        mView.userPayOrdersSuccess(userPayOrderss);
                    }
                }));
    }
}
