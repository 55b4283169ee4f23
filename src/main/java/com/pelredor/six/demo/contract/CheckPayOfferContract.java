package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class CheckPayOfferContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Takes the task flow first, then token and userId, all as Strings.
         */
        void CheckPayOffer(String newTaskFlow,String token,String userId);
    }
    public interface View extends BaseView{
        void CheckPayOfferSuccess(String message);
    }
}
