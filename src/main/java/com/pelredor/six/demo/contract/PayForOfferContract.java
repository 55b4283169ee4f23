package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class PayForOfferContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Takes only the orderId; success delivers a String message.
         */
        void PayForOffer(String orderId);
    }
    public interface View extends BaseView{
        void PayForOfferSuccess(String message);
    }
}
