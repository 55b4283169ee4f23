/*
 * Calls lookingGenerateQuote on the main service for a task flow, given its id, token and user id,
 * and passes the lookingGenerateQuoteModel result to LookingGenerateQuoteSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.LookingGenerateQuoteContract;
import com.pelredor.six.demo.model.lookingGenerateQuoteModel;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class LookingGenerateQuotePresenter extends BasePresenter<LookingGenerateQuoteContract.View> implements LookingGenerateQuoteContract.Presenter {
    @Override
    public void LookingGenerateQuote(String newTaskFlow, String token, String userId) {
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).lookingGenerateQuote(newTaskFlow,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<lookingGenerateQuoteModel>(mView,true){
                    @Override
                    public void onNext(lookingGenerateQuoteModel data) {
                        super.onNext(data);
                        // The model object is forwarded as is; no field is read or checked before
                        // the view gets it.
                        mView.LookingGenerateQuoteSuccess(data);
                    }
                }));
    }
}
