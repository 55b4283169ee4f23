/*
 * Binds a role to a phone number through the Login API's bindingIdentity call rather than the main
 * API, and gives the returned Users object to IdentitySuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.IdentityContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class IdentityPresenter extends BasePresenter<IdentityContract.View> implements IdentityContract.Presenter {

    @Override
    public void bindingIdentity(String phone, int userRoleLocation) {

        // No token or user id is sent with this request, userRoleLocation is passed as a raw int,
        // and the view gets Users only after CustomSubscriber's onNext has run.
        mCompositeDisposable.add(mRetrofit.create(Apis.Login.class)
                .bindingIdentity(phone, userRoleLocation)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView, false) {
                    @Override
                    public void onNext(Users usersData) {
                        super.onNext(usersData);
                        mView.IdentitySuccess(usersData);
                    }
                }));

    }

}
