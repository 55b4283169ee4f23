/*
 * Sends an updated installer plan (task flow id, picture value, token, user id and content) to
 * installerUpdatePlan on the main service and passes the String reply to
 * InstallerUpdatePlanSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.InstallerUpdatePlanContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class InstallerUpdatePlanPresenter extends BasePresenter<InstallerUpdatePlanContract.View> implements InstallerUpdatePlanContract.Presenter {
    @Override
    public void InstallerUpdatePlan(String newTaskFlow, String uploadPicture, String token, String userId, String content) {
        // The two compose steps apply in order: the RxScheduler thread transformer first, then
        // handleResult, whose output type must be String to match the CustomSubscriber below.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).installerUpdatePlan(newTaskFlow,uploadPicture,token,userId,content)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,false){
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.InstallerUpdatePlanSuccess(data);
                    }
                }));
    }
}
