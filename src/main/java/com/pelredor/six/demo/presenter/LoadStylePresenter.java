/*
 * Loads two reference lists from the main service: styles through LoadStyle and house types
 * through loadHouseTypeList, each delivered to its own view callback. The two requests are
 * independent and take no arguments. They may be issued in any order or together, since each adds
 * its own subscriber to the shared composite disposable.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LoadStyleListContract;
import com.pelredor.six.demo.model.LoadHouseTypeListModel;
import com.pelredor.six.demo.model.LoadStyleListModel;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

import java.util.List;

public class LoadStylePresenter extends BasePresenter<LoadStyleListContract.View> implements LoadStyleListContract.Presenter {
    @Override
    public void LoadStyle() {
        // No parameters are sent; the List of LoadStyleListModel reaching onNext goes straight to
        // LoadStyleSuccess.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadStyleList()
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<LoadStyleListModel>>(mView,false){
                    @Override
                    public void onNext(List<LoadStyleListModel> loadStyleListModel) {
                        super.onNext(loadStyleListModel);
                        mView.LoadStyleSuccess(loadStyleListModel);
                    }
                }));
    }

    @Override
    public void loadHouseTypeList() {
        // Same chain as LoadStyle but typed for LoadHouseTypeListModel, so results of the two
        // calls never cross callbacks.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadHouseTypeList()
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<List<LoadHouseTypeListModel>>(mView,false){
                    @Override
                    public void onNext(List<LoadHouseTypeListModel> loadHouseTypeListModels) {
                        super.onNext(loadHouseTypeListModels);
                        mView.loadHouseTypeListSuccess(loadHouseTypeListModels);
                    }
                }));
    }


}
