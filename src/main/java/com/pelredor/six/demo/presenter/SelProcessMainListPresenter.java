/*
 * Requests one page of process list entries by page number and page size, and delivers the
 * resulting List<SelProcessMainListModel> to the view's SelProcessMainListSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.SelProcessMainListContract;
import com.pelredor.six.demo.model.SelProcessMainListModel;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class SelProcessMainListPresenter extends BasePresenter<SelProcessMainListContract.View>
        implements SelProcessMainListContract.Presenter {

    @Override
    public void SelProcessMainList(int pageNum,int pageSize) {
        // pageNum and pageSize are forwarded with no bounds check. The view receives the list
        // exactly as the subscriber gets it, with no filtering or copying in this class.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).selProcessMainList(pageNum, pageSize)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<SelProcessMainListModel>>(mView, false) {
                    @Override
                    public void onNext(List<SelProcessMainListModel> data) {
                        super.onNext(data);
                        mView.SelProcessMainListSuccess(data);
                    }
                }));
    }
}
