/*
 * Sends an order id to the payForOffer endpoint of Apis.main and hands the String reply to the
 * view's PayForOfferSuccess. The request passes through two RxScheduler transformers, and its
 * subscriber is kept in the inherited mCompositeDisposable.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.PayForOfferContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class PayForOfferPresenter extends BasePresenter<PayForOfferContract.View>
        implements PayForOfferContract.Presenter {

    @Override
    public void PayForOffer(String orderId) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).payForOffer(orderId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String s) {
                        // The base CustomSubscriber's onNext runs first, then the view callback.
                        super.onNext(s);
                        mView.PayForOfferSuccess(s);
                    }
                }));
    }
}
