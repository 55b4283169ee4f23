/*
 * Builds a quote for a task flow from five quotation values (material, designer, installer, sales
 * and offer) plus free text, sends them to generateQuote and hands the returned string to
 * GenerateQuoteSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.GenerateQuoteContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class GenerateQuotePresenter extends BasePresenter<GenerateQuoteContract.View> implements GenerateQuoteContract.Presenter {

    @Override
    public void GenerateQuote(String newTaskFlow, String materialQuotation, String designerQuotation, String installerQuotation, String salesQuotation, String offerQuotation, String content, String token, String userId) {

        // The quotations stay strings here, so the client does no totals or number parsing, and
        // the nine arguments keep the method's order.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .generateQuote(newTaskFlow,materialQuotation,designerQuotation,installerQuotation,salesQuotation,offerQuotation,content,token,userId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.GenerateQuoteSuccess(data);
                    }
                }));

    }

}
