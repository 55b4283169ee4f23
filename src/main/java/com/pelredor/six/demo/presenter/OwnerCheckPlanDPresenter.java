/*
 * Sends an owner's check of a plan to ownerCheckPlanD on the main service with task flow id,
 * String status, token, user id and content, and passes the String reply to
 * OwnerCheckPlanDSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.OwnerCheckPlanDContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class OwnerCheckPlanDPresenter extends BasePresenter<OwnerCheckPlanDContract.View> implements OwnerCheckPlanDContract.Presenter {
    @Override
    public void OwnerCheckPlanD(String newTaskFlow, String status, String token, String userId, String content) {
        // The argument list and order match ownerCheckPlan exactly; only the service method and
        // the view callback differ.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).ownerCheckPlanD(newTaskFlow,status,token,userId,content)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,false){
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.OwnerCheckPlanDSuccess(data);
                    }
                }));
    }
}
