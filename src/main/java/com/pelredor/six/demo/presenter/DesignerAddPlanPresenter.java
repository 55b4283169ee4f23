/*
 * Submits a designer's plan for a task flow, made of an uploaded picture reference plus text
 * content, to designerAddPlan and passes the server's string reply to DesignerAddPlanSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.DesignerAddPlanContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class DesignerAddPlanPresenter extends BasePresenter<DesignerAddPlanContract.View> implements DesignerAddPlanContract.Presenter {

    @Override
    public void DesignerAddPlan(String newTaskFlow, String uploadPicture, String token, String userId, String content) {

        // Arguments go out in the method's own order, with content after token and userId; the
        // update-plan presenter uses the same order.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .designerAddPlan(newTaskFlow,uploadPicture,token,userId,content)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.DesignerAddPlanSuccess(data);
                    }
                }));

    }

}
