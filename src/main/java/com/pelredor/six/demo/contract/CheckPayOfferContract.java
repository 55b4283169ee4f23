package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class CheckPayOfferContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Takes the record id first, then token and version, all as Strings.
         */
        void CheckPayOffer(String id,String token,String version);
    }
    public interface View extends BaseView{
        void CheckPayOfferSuccess(String message);
    }
}
