/*
 * Sends a new head image value, with the token and user id, to changeUserHeadImg and passes the
 * returned string to ChangeUserHeadImgSuccess. Unlike the add presenters, it builds its
 * CustomSubscriber with true.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.ChangeUserHeadImgContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class ChangeUserHeadImgPresenter extends BasePresenter<ChangeUserHeadImgContract.View> implements ChangeUserHeadImgContract.Presenter {

    @Override
    public void ChangeUserHeadImg(String headImg, String token, String userId) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .changeUserHeadImg(headImg,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, true) {
                    @Override
                    public void onNext(String data) {
                        // The base handling runs before the view callback, so CustomSubscriber's
                        // per-item work happens ahead of the UI update.
                        super.onNext(data);
                        mView.ChangeUserHeadImgSuccess(data);
                    }
                }));

    }
}
