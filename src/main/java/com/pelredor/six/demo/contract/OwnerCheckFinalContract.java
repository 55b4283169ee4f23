package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class OwnerCheckFinalContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * status is an int; newTaskFlow, token and userId remain Strings.
         */
        void OwnerCheckFinal(String newTaskFlow,int status,String token,String userId);
    }

    public interface View extends BaseView{
        void OwnerCheckFinalSuccess(String msg);
    }
}
