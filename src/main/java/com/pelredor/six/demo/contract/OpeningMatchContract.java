package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class OpeningMatchContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Parameter view is a String, unrelated to the View interface below.
         */
        void OpeningMatch(String view,String insurancePolicy,String PhoneNumber,int type);
    }
    public interface View extends BaseView{
        void OpeningMatchSuccess(String result);
    }
}
