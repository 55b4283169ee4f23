package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class GenerateQuoteContract {
    public interface Presenter extends RxPresenter<View> {

        /**
         * Nine String arguments, prices and flags included; a transposed pair still compiles, so
         * preserve this order.
         */
        void GenerateQuote(String quotationList,String isRenovation, String renovationPrice, String materialPrice, String quotationType,String taskId,String insurancePrice,String designPrice,String token);
    }

    public interface View extends BaseView{
        void GenerateQuoteSuccess(String returnMessage);
    }
}
