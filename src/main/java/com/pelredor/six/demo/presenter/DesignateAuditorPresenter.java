/*
 * Assigns an auditor to a task flow: the type code and matchId are forwarded, with the token and
 * user id, to designateAuditor, and the returned string reaches DesignateAuditorSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.DesignateAuditorContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class DesignateAuditorPresenter extends BasePresenter<DesignateAuditorContract.View> implements DesignateAuditorContract.Presenter {

    @Override
    public void DesignateAuditor(String newTaskFlow, int type, String matchId,String token, String userId) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .designateAuditor(newTaskFlow, type, matchId,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        // CustomSubscriber's onNext comes first, so any shared per-item handling
                        // finishes before the view is told of the designation.
                        super.onNext(data);
                        mView.DesignateAuditorSuccess(data);
                    }
                }));

    }

}
