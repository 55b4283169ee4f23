package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.UploadFileContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFilePresenter extends BasePresenter<UploadFileContract.View>
        implements UploadFileContract.Presenter {

    /**
     * The File's contents are sent as the "data" part, with no existence or size check here. The
     * String result is forwarded to the view as is.
     */
    @Override
    public void UploadFile(File data) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).uploadFile(MultipartBody.Part.createFormData("data",
                data.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), data)))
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
