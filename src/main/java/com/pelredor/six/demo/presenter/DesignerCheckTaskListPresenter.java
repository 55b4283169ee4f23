/*
 * Fetches a page of designer tasks using only pageNum and pageSize, with no token or user id, and
 * delivers the DesignerCheckTaskListModel list to the view.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.DesignerCheckTaskListContract;
import com.pelredor.six.demo.model.DesignerCheckTaskListModel;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class DesignerCheckTaskListPresenter extends BasePresenter<DesignerCheckTaskListContract.View> implements DesignerCheckTaskListContract.Presenter {

    @Override
    public void DesignerCheckTaskList(int pageNum, int pageSize) {

        // Repeated calls each add a subscriber to the composite, so several pages can be in flight
        // at once, and each one reports separately through DesignerCheckTaskListSuccess.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .designerCheckTaskList(pageNum, pageSize)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<DesignerCheckTaskListModel>>(mView, false) {
                    @Override
                    public void onNext(List<DesignerCheckTaskListModel> data) {
                        super.onNext(data);
                        mView.DesignerCheckTaskListSuccess(data);
                    }
                }));

    }
}
