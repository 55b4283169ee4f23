/*
 * Posts an owner's plan check (task flow id, String status, token, user id and content) to
 * ownerCheckPlan on the main service and passes the String reply to OwnerCheckPlanSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.OwnerCheckPlanContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class OwnerCheckPlanPresenter extends BasePresenter<OwnerCheckPlanContract.View> implements OwnerCheckPlanContract.Presenter {
    @Override
    public void OwnerCheckPlan(String newTaskFlow, String status, String token, String userId, String content) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).ownerCheckPlan(newTaskFlow,status,token,userId,content)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,false){
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        // Only reached for a value that got through handleResult; if the chain
                        // ends in an error, no further onNext is called and this callback does not
                        // fire.
                        mView.OwnerCheckPlanSuccess(data);
                    }
                }));
    }
}
