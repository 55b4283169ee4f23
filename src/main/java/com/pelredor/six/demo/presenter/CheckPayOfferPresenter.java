/*
 * Queries the pay offer for a task flow through checkPayOffer, using the caller's token and user
 * id, and passes the string result to CheckPayOfferSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.CheckPayOfferContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class CheckPayOfferPresenter extends BasePresenter<CheckPayOfferContract.View> implements CheckPayOfferContract.Presenter {

    @Override
    public void CheckPayOffer(String newTaskFlow, String token, String userId) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .checkPayOffer(newTaskFlow, token, userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        // Runs after the base onNext; a failed request never calls this, so the
                        // view hears of a failure only through CustomSubscriber's error path.
                        mView.CheckPayOfferSuccess(data);
                    }
                }));

    }

}
