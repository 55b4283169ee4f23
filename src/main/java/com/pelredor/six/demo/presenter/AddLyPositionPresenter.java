/*
 * Submits newTaskFlow, postelection, enrolment and quotedPrice, with the token and user id, to the
 * applyPosition endpoint and passes the returned string to AddLyPositionSuccess. Every argument is
 * forwarded unchanged, with no local checks.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.AddLyPositionContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class AddLyPositionPresenter extends BasePresenter<AddLyPositionContract.View> implements AddLyPositionContract.Presenter {

    @Override
    public void AddLyPosition(String newTaskFlow, int postelection, String enrolment, int quotedPrice, String token, String userId) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .applyPosition(newTaskFlow, postelection, enrolment, quotedPrice,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        // CustomSubscriber's own onNext runs first, so its per-item handling is
                        // done before the view reacts.
                        super.onNext(data);
                        mView.AddLyPositionSuccess(data);
                    }
                }));

    }
}
