/*
 * Fetches the details of one task flow, identified by newTaskFlow together with the caller's token
 * and user id. The resulting SelProcessDetals object goes to the view's SelProcessMainSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.SelProcessMainContract;
import com.pelredor.six.demo.model.SelProcessDetals;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class SelProcessMainPresenter extends BasePresenter<SelProcessMainContract.View>
        implements SelProcessMainContract.Presenter {

    @Override
    public void SelProcessMain(String newTaskFlow,String token,String userId) {
        // The subscription is kept in mCompositeDisposable, so clearing that container also
        // disposes this request while it is still in flight.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).selProcessMain(newTaskFlow,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<SelProcessDetals>(mView, false) {
                    @Override
                    public void onNext(SelProcessDetals selProcessDetals) {
                        super.onNext(selProcessDetals);
                        mView.SelProcessMainSuccess(selProcessDetals);
                    }
                }));
    }
}
