/*
 * Calls the publisherCheckWorkingFinal endpoint with a task flow, token and user id, and passes
 * the String reply to the view's PublisherCheckWorkingFinalSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.PublisherCheckWorkingFinalContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class PublisherCheckWorkingFinalPresenter extends BasePresenter<PublisherCheckWorkingFinalContract.View>
        implements PublisherCheckWorkingFinalContract.Presenter {

    @Override
    public void PublisherCheckWorkingFinal(String newTaskFlow, String token, String userId) {
        // subscribeWith returns the subscriber itself, which is a Disposable. Adding it to
        // mCompositeDisposable means that disposing that container also cancels this request,
        // along with the other subscriptions held there.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).publisherCheckWorkingFinal(newTaskFlow,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String s) {
                        // The base subscriber handles the value before the view sees it.
                        super.onNext(s);
                        mView.PublisherCheckWorkingFinalSuccess(s);
                    }
                }));
    }
}
