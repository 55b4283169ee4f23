/*
 * Posts an owner's phone, password, name and address for a task flow to the addOwner endpoint and
 * reports the returned string to the view. Nothing is checked locally, and every argument is
 * forwarded unchanged.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.AddOwnerContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class AddOwnerPresenter extends BasePresenter<AddOwnerContract.View> implements AddOwnerContract.Presenter {

    @Override
    public void AddOwner(String newTaskFlow, String userPhone, String userPassword, String userName, String detailAddress, String token, String userId) {

        // Adding the subscriber to the composite ties this request's lifetime to the presenter's
        // other subscriptions.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .addOwner(newTaskFlow, userPhone, userPassword, userName, detailAddress,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.AddOwnerSuccess(data);
                    }
                }));

    }
}
