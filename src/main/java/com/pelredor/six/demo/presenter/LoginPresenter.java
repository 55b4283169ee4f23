/*
 * Handles three login-screen requests against the Login Retrofit service: account and password
 * login, sending a code to a phone, and phone plus captcha login. Each request builds its own
 * Flowable chain, adds its subscriber to the shared composite disposable and reports through a
 * separate view callback. Nothing here ties getCode to loginByPhone, so any ordering between them
 * is up to the caller.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoginContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void getLogin(String account, String password) {
        // Uses Apis.Login rather than Apis.main, and passes true as the second CustomSubscriber
        // argument, as do the other two requests here.
        mCompositeDisposable.add(mRetrofit.create(Apis.Login.class).loginByAccount(account ,password)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView,true){
                    @Override
                    public void onNext(Users usersData) {
                        super.onNext(usersData);
                        mView.LoginSuccess(usersData);
                    }
                }));
    }

    @Override
    public void getCode(String phone) {
        mCompositeDisposable.add(mRetrofit.create(Apis.Login.class).getCode(phone)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,true){
                    @Override
                    public void onNext(String code) {
                        super.onNext(code);
                        // The String delivered here is whatever the getCode response carries after
                        // handleResult; it is passed on unchanged.
                        mView.getCodeSuccess(code);
                    }
                    }));
    }

    @Override
    public void loginByPhone(String phone, String captcha) {
        mCompositeDisposable.add(mRetrofit.create(Apis.Login.class).loginByPhone(phone,captcha)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView,true){

                    @Override
                    public void onNext(Users usersData) {
                        super.onNext(usersData);
                        mView.loginByPhone(usersData);
                    }
                }));
    }


}
