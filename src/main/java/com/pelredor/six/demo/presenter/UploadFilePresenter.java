package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.UploadFileContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.io.File;

public class UploadFilePresenter extends BasePresenter<UploadFileContract.View>
        implements UploadFileContract.Presenter {

    /**
     * The File is passed to uploadFile with no existence or size check here. The String result is
     * forwarded to the view as is.
     */
    @Override
    public void UploadFile(File data) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).uploadFile(data)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.UploadFileSuccess(s);
                    }
                }));
    }
}
