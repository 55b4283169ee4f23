/*
 * Loads a page of task flows by calling loadAllTaskFlow on the main service with paging values,
 * token, user id and an integer type, and gives the List of LoadAllTaskFlow to LoadAllTaskSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoadAllTaskFlowContract;
import com.pelredor.six.demo.model.LoadAllTaskFlow;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class LoadAllTaskFlowPresenter extends BasePresenter<LoadAllTaskFlowContract.View> implements LoadAllTaskFlowContract.Presenter {
    @Override
    public void LoadAllTask(int pageNum, int pageSize, String token, String userId, int type) {
        // Token precedes userId in this call and type is an int; no argument is checked here, and
        // each goes to the service exactly as received.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadAllTaskFlow(pageNum,pageSize,token,userId,type)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<LoadAllTaskFlow>>(mView,false){
                    @Override
                    public void onNext(List<LoadAllTaskFlow> loadAllTaskFlows) {
                        super.onNext(loadAllTaskFlows);
                        mView.LoadAllTaskSuccess(loadAllTaskFlows);
                    }
                }));
    }
}
