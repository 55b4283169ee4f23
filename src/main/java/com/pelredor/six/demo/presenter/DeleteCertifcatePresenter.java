/*
 * Deletes a certificate by its integer id through deleteCertifcate, authenticated by the token and
 * user id, and reports the returned string to DeleteCertifcateSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.DeleteCertifcateContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class DeleteCertifcatePresenter extends BasePresenter<DeleteCertifcateContract.View> implements DeleteCertifcateContract.Presenter {

    @Override
    public void DeleteCertifcate(int certifcateId, String token, String userId) {

        // The id is sent unchecked, so zero or negative values reach the server as they are; the
        // subscriber goes into the composite so it can be disposed.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .deleteCertifcate(certifcateId, token, userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, true) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.DeleteCertifcateSuccess(data);
                    }
                }));

    }

}
