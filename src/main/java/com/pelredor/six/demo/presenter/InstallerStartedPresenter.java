/*
 * Reports that an installer has started a task flow by calling installerStarted on the main
 * service with the task flow id, token and user id, then forwards the String reply to
 * InstallerStartedSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.InstallerStartedContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class InstallerStartedPresenter extends BasePresenter<InstallerStartedContract.View> implements InstallerStartedContract.Presenter {

    @Override
    public void InstallerStarted(String newTaskFlow, String token, String userId) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).installerStarted(newTaskFlow,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,false){
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        // Runs only after super.onNext has returned, so whatever CustomSubscriber
                        // does with a value happens before the view sees it.
                        mView.InstallerStartedSuccess(data);
                    }
                }));
    }
}
