/*
 * Calls openingMatch on the main service with a task flow id, token, user id and int type, and
 * hands the String reply to OpeningMatchSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.OpeningMatchContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class OpeningMatchPresenter extends BasePresenter<OpeningMatchContract.View> implements OpeningMatchContract.Presenter {
    @Override
    public void OpeningMatch(String newTaskFlow, String token, String userId, int type) {
        // The int type sits last in this call, after token and userId, and the CustomSubscriber
        // below gets true as its second argument.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).openingMatch(newTaskFlow,token,userId,type)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView,true){
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.OpeningMatchSuccess(data);
                    }
                }));
    }
}
