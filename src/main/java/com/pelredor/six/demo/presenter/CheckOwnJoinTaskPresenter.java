/*
 * Fetches one page of the tasks the user has joined and hands the list of CheckOwnJoinTaskModel to
 * the view. pageNum and pageSize are passed straight through, so paging rules, such as whether the
 * first page is 0 or 1, are decided by the server.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.CheckOwnJoinTaskContract;
import com.pelredor.six.demo.model.CheckOwnJoinTaskModel;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class CheckOwnJoinTaskPresenter extends BasePresenter<CheckOwnJoinTaskContract.View> implements CheckOwnJoinTaskContract.Presenter {

    @Override
    public void CheckOwnJoinTask(int pageNum, int pageSize, String token, String userId) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .checkOwnJoinTask(pageNum,pageSize,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<CheckOwnJoinTaskModel>>(mView, true) {
                    @Override
                    public void onNext(List<CheckOwnJoinTaskModel> data) {
                        super.onNext(data);
                        // Each request yields one list, delivered in a single call after
                        // CustomSubscriber's own onNext.
                        mView.CheckOwnJoinTaskSuccess(data);
                    }
                }));

    }
}
