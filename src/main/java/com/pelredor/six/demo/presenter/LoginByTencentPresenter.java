/*
 * Signs a user in with qqNumber, qqOpenId, qqNickName and headImgage via loginByTencent on the
 * main service, and passes the returned Users to LoginByTencentSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoginByTencentContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class LoginByTencentPresenter extends BasePresenter<LoginByTencentContract.View> implements LoginByTencentContract.Presenter {
    @Override
    public void LoginByTencent(String qqNumber, String qqOpenId, String qqNickName, String headImgage) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loginByTencent(qqNumber,qqOpenId,qqNickName,headImgage)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView,false){
                    @Override
                    public void onNext(Users data) {
                        super.onNext(data);
                        mView.LoginByTencentSuccess(data);
                    }
                }));
    }
}
