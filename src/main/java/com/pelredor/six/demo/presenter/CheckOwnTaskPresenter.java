/*
 * Loads a page of the user's own tasks as a list of CheckOwnTaskModel and forwards it to
 * CheckOwnTaskSuccess. It mirrors the joined-task query, but passes false to CustomSubscriber
 * where that one passes true.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.CheckOwnTaskContract;
import com.pelredor.six.demo.model.CheckOwnTaskModel;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class CheckOwnTaskPresenter extends BasePresenter<CheckOwnTaskContract.View> implements CheckOwnTaskContract.Presenter {

    @Override
    public void CheckOwnTask(int pageNum, int pageSize, String token, String userId) {

        // Each call subscribes anew and adds another entry to the composite; nothing here cancels
        // an earlier page request.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .checkOwnTask(pageNum,pageSize,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<CheckOwnTaskModel>>(mView, false) {
                    @Override
                    public void onNext(List<CheckOwnTaskModel> data) {
                        super.onNext(data);
                        mView.CheckOwnTaskSuccess(data);
                    }
                }));

    }
}
