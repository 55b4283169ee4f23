/*
 * Fetches one page of orders for a user from the main service's loadAllOrders and delivers the
 * resulting List of LoadAllOrders to the view's LoadAllOrdersSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoadAllOrdersContract;
import com.pelredor.six.demo.model.LoadAllOrders;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class LoadAllOrdersPresenter extends BasePresenter<LoadAllOrdersContract.View> implements LoadAllOrdersContract.Presenter {
    @Override
    public void LoadAllOrders(int pageNum, int pageSize, String userId, String token, String type) {
        // pageNum and pageSize go to the service unchanged, and paging arithmetic such as choosing
        // the next page is left to the caller; in this call userId comes before token.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadAllOrders(pageNum,pageSize,userId,token,type)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<LoadAllOrders>>(mView,false){
                    @Override
                    public void onNext(List<LoadAllOrders> loadAllOrders) {
                        super.onNext(loadAllOrders);
                        mView.LoadAllOrdersSuccess(loadAllOrders);
                    }
                }));
    }
}
