/*
 * Fetches a page of system messages through loadSystemMessage on the main service and passes the
 * List of LoadSystemMessage to LoadSystemMessageListSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoadSystemMessageListContract;
import com.pelredor.six.demo.model.LoadSystemMessage;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class LoadSystemMessageListPresenter extends BasePresenter<LoadSystemMessageListContract.View> implements LoadSystemMessageListContract.Presenter {
    @Override
    public void LoadSystemMessageList(int pageNum, int pageSize) {
        // Only pageNum and pageSize are sent; unlike the user-scoped loaders, no token or user id
        // is part of this request.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadSystemMessage(pageNum,pageSize)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<LoadSystemMessage>>(mView,false){
                    @Override
                    public void onNext(List<LoadSystemMessage> loadSystemMessages) {
                        super.onNext(loadSystemMessages);
                        // Called once per emitted list, after CustomSubscriber's own onNext has
                        // run.
                        mView.LoadSystemMessageListSuccess(loadSystemMessages);
                    }
                }));
    }
}
