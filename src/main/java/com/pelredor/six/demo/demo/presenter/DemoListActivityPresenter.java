/*
 * Fetches one page of demo items from the DemoService Retrofit interface and hands the list to the
 * view. The request runs on the IO scheduler, results arrive on the main thread, and handleResult
 * is applied before the subscriber sees them.
 */
package com.pelredor.six.demo.demo.presenter;

import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.demo.DemoApis;
import com.pelredor.six.demo.demo.contract.DemoListActivityContract;
import com.pelredor.six.demo.demo.model.DemoItem;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class DemoListActivityPresenter extends BasePresenter<DemoListActivityContract.View>
        implements DemoListActivityContract.Presenter {
    @Override
    public void getListData(int currentPage, int pageSize) {
        // Adding the subscription to mCompositeDisposable ties this request to the presenter's
        // other disposables, so they can be disposed together.
        mCompositeDisposable.add(mRetrofit.create(DemoApis.DemoService.class)
                .getListData(currentPage, pageSize)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<DemoItem>>(mView, false) {
                    @Override
                    public void onNext(List<DemoItem> result) {
                        // currentPage is captured from the call, so the view learns which page the
                        // list belongs to. The view is updated before the base subscriber's onNext
                        // runs.
                        mView.getDataSuccess(result,currentPage);
                        super.onNext(result);
                    }
                }));
    }
}
