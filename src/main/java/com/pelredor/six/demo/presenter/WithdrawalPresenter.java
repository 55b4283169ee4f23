/*
 * Submits a withdrawal of an int money amount to a payout account and real name, together with the
 * user's id, token and a type string. The String reply is reported through the view's
 * WithdrawalSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.WithdrawalContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class WithdrawalPresenter extends BasePresenter<WithdrawalContract.View>
        implements WithdrawalContract.Presenter {

    @Override
    public void Withdrawal(String userId,String token,int money,String type,String payAccount,String payRealName) {
        // money is an int passed unchanged; this method applies no minimum, sign or unit check.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).withdrawal(userId, token, money, type, payAccount, payRealName)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.WithdrawalSuccess(s);
                    }
                }));
    }
}
