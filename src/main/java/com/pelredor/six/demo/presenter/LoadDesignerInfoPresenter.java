/*
 * Looks up one designer's details by id through loadDesignerInfo on the main service and passes
 * the single loadDesigignerInfo object to LoadDesignerInfoSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoadDesignerInfoContract;
import com.pelredor.six.demo.model.loadDesigignerInfo;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class LoadDesignerInfoPresenter extends BasePresenter<LoadDesignerInfoContract.View> implements LoadDesignerInfoContract.Presenter {

    @Override
    public void LoadDesignerInfo(String id) {
        // Only the id is sent, with no token or user id; a fresh service proxy is built by
        // mRetrofit.create on each call rather than kept in a field.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadDesignerInfo(id)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<loadDesigignerInfo>(mView,false){
                    @Override
                    public void onNext(loadDesigignerInfo loadDesigignerInfo) {
                        super.onNext(loadDesigignerInfo);
                        mView.LoadDesignerInfoSuccess(loadDesigignerInfo);
                    }
                }));
    }
}
