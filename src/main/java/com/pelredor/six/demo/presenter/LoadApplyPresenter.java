/*
 * Requests the apply entries for a task flow from the main service's loadApply, using an int type
 * plus token and user id, and hands the List of LoadApplyModel to LoadApplySuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoadApplyContract;
import com.pelredor.six.demo.model.LoadApplyModel;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class LoadApplyPresenter extends BasePresenter<LoadApplyContract.View> implements LoadApplyContract.Presenter {


    @Override
    public void LoadApply(String newTaskFlow, int type, String token, String userId) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadApply(newTaskFlow,type,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<LoadApplyModel>>(mView,false){
                    @Override
                    public void onNext(List<LoadApplyModel> loadApplyModel) {
                        super.onNext(loadApplyModel);
                        mView.LoadApplySuccess(loadApplyModel);
                    }
                }));
    }
}
