/*
 * Fetches a user's profile with loadUserInfo on the main service, given a token and user id, and
 * passes the Users object to the view method LoadUserInfo.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoadUserInfoContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class LoadUserInfoPresenter extends BasePresenter<LoadUserInfoContract.View> implements LoadUserInfoContract.Presenter {

    @Override
    public void LoadUserInfo(String token, String userId) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadUserInfo(token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView,false){
                    @Override
                    public void onNext(Users usersData) {
                        super.onNext(usersData);
                        // The view callback shares the presenter method's name LoadUserInfo but
                        // belongs to LoadUserInfoContract.View and receives the Users result.
                        mView.LoadUserInfo(usersData);
                    }
                }));
    }
}
