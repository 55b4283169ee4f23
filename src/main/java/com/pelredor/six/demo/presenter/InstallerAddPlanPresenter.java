/*
 * Submits an installer's plan (task flow id, picture value, token, user id and content) through
 * the main Retrofit service and hands the String result to the view's InstallerAddPlanSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.InstallerAddPlanContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class InstallerAddPlanPresenter extends BasePresenter<InstallerAddPlanContract.View> implements InstallerAddPlanContract.Presenter {
    @Override
    public void InstallerAddPlan(String newTaskFlow,String uploadPicture,String token,String userId,String content) {
        // subscribeWith returns the subscriber itself, so adding it to mCompositeDisposable lets a
        // later dispose or clear of that composite cancel this request.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).installerAddPlan(newTaskFlow,uploadPicture,token,userId,content)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,false){
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.InstallerAddPlanSuccess(data);
                    }
                }));
    }
}
