/*
 * Updates the user's name through the changeUserName endpoint and reports the returned string to
 * ChangeUserNameSuccess. Errors never reach that method and are left to CustomSubscriber.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.ChangeUserNameContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class ChangeUserNamePresenter extends BasePresenter<ChangeUserNameContract.View> implements ChangeUserNameContract.Presenter {

    @Override
    public void ChangeUserName(String userName, String token, String userId) {

        // The request starts on subscribeWith, and keeping the subscriber in the composite lets it
        // be disposed along with the presenter's other calls.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .changeUserName(userName,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, true) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.ChangeUserNameSuccess(data);
                    }
                }));

    }
}
