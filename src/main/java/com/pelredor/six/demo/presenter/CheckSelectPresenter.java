/*
 * Runs a filtered, paged search by style code, location, size range and house type, without a
 * token or user id, and gives the matching CheckSelect list to the view.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.CheckSelectContract;
import com.pelredor.six.demo.model.CheckSelect;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class CheckSelectPresenter extends BasePresenter<CheckSelectContract.View> implements CheckSelectContract.Presenter {

    @Override
    public void CheckSelect(int pageNum, int pageSize, String styleCode, String location, String minSize, String maxSize, String houseType) {

        // minSize and maxSize go out as strings exactly as given, so an empty or non-numeric bound
        // is left for the server to interpret; no range check happens here.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .checkSelect(pageNum, pageSize, styleCode, location, minSize, maxSize, houseType)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<CheckSelect>>(mView, false) {
                    @Override
                    public void onNext(List<CheckSelect> data) {
                        super.onNext(data);
                        mView.CheckSelectSuccess(data);
                    }
                }));

    }
}
