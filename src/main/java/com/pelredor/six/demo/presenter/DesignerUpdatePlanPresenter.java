/*
 * Updates a designer's plan for a task flow by sending the picture reference and content to
 * designerUpdatePlan; the string reply goes to DesignerUpdatePlanSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.DesignerUpdatePlanContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class DesignerUpdatePlanPresenter extends BasePresenter<DesignerUpdatePlanContract.View> implements DesignerUpdatePlanContract.Presenter {

    @Override
    public void DesignerUpdatePlan(String newTaskFlow, String uploadPicture, String token, String userId, String content) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .designerUpdatePlan(newTaskFlow,uploadPicture,token,userId,content)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        // Called only after the result handler lets a value through and the base
                        // onNext has run; errors take CustomSubscriber's path instead.
                        mView.DesignerUpdatePlanSuccess(data);
                    }
                }));

    }

}
