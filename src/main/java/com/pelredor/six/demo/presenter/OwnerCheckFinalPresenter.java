/*
 * Sends an owner's final check for a task flow to ownerCheckFinal on the main service, with status
 * as an int, and forwards the String reply to OwnerCheckFinalSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.OwnerCheckFinalContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class OwnerCheckFinalPresenter extends BasePresenter<OwnerCheckFinalContract.View> implements OwnerCheckFinalContract.Presenter {
    @Override
    public void OwnerCheckFinal(String newTaskFlow, int status, String token, String userId) {
        // status comes second, between newTaskFlow and token; here it is an int, whereas the plan
        // checks send status as a String.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).ownerCheckFinal(newTaskFlow,status,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,false){
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.OwnerCheckFinalSuccess(data);
                    }
                }));
    }
}
