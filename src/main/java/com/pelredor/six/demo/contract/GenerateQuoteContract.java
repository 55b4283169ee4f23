package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class GenerateQuoteContract {
    public interface Presenter extends RxPresenter<View> {

        /**
         * Nine String arguments, prices included; a transposed pair still compiles, so
         * preserve this order.
         */
        void GenerateQuote(String newTaskFlow,String materialQuotation, String designerQuotation, String installerQuotation, String salesQuotation,String offerQuotation,String content,String token,String userId);
    }

    public interface View extends BaseView{
        void GenerateQuoteSuccess(String returnMessage);
    }
}
