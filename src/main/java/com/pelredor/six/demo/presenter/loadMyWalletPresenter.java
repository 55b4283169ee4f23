/*
 * Loads a page of the user's wallet data, given page number, page size, token and user id, and
 * hands the single loadMyWallet object to the view's loadMyWalletSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.loadMyWalletContract;
import com.pelredor.six.demo.model.loadMyWallet;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class loadMyWalletPresenter extends BasePresenter<loadMyWalletContract.View>
        implements loadMyWalletContract.Presenter {

    @Override
    public void loadMyWallet(int pageNum, int pageSize, String token,String userId) {
        // The page comes back as one loadMyWallet object rather than a List. The paging arguments
        // only shape the request and are not checked here.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loadMyWallet(pageNum, pageSize, token, userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<loadMyWallet>(mView, false) {
                    @Override
                    public void onNext(loadMyWallet loadMyWallets) {
                        super.onNext(loadMyWallets);
                        mView.loadMyWalletSuccess(loadMyWallets);
                    }
                }));
    }
}
