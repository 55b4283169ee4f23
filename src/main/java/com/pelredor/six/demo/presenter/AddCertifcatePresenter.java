/*
 * Sends a certificate image and its text to the main API's addCertifcate endpoint and hands the
 * resulting RongYuJiangXiang to the view through AddCertifcateSuccess. The view hears of the
 * result only through the subscriber, never through a return value.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.AddCertifcateContract;
import com.pelredor.six.demo.model.RongYuJiangXiang;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class AddCertifcatePresenter extends BasePresenter<AddCertifcateContract.View> implements AddCertifcateContract.Presenter {

    @Override
    public void AddCertifcate(String certificateImg, String certificateContext, String token, String userId) {

        // The subscriber is kept in the composite, so this request can be disposed along with the
        // presenter's other subscriptions.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .addCertifcate(certificateImg, certificateContext, token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<RongYuJiangXiang>(mView, false) {
                    @Override
                    public void onNext(RongYuJiangXiang data) {
                        super.onNext(data);
                        mView.AddCertifcateSuccess(data);
                    }
                }));

    }

}
