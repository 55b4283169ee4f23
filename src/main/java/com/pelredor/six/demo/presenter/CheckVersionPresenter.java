/*
 * Asks the server whether an update exists for the given versionCode and passes the resulting
 * UpdateInfo to checkVersionSuccess. It is the only one of these presenters that overrides onError
 * to filter failures.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.CheckVersionContract;
import com.pelredor.six.demo.model.UpdateInfo;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class CheckVersionPresenter extends BasePresenter<CheckVersionContract.View> implements CheckVersionContract.Presenter {

    @Override
    public void checkVersion(int versionCode) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .checkVersion(versionCode)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<UpdateInfo>(mView, false) {
                    @Override
                    public void onNext(UpdateInfo data) {
                        super.onNext(data);
                        mView.checkVersionSuccess(data);
                    }

                    // 忽略空指针错误，不向界面报告
                    @Override
                    public void onError(Throwable t) {
                        // instanceof also matches subclasses of NullPointerException. For example,
                        // an IOException is passed on to super.onError, while a
                        // NullPointerException ends the stream with neither checkVersionSuccess
                        // nor any error report.
                        if (!(t instanceof NullPointerException)) {
                            super.onError(t);
                        }
                    }
                }));
    }
}
