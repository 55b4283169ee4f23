package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class OwnerCheckFinalContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * processId is an int; setTime and TaskID remain Strings, no token passed.
         */
        void OwnerCheckFinal(String phoneNumber,int processId,String setTime,String TaskID);
    }

    public interface View extends BaseView{
        void OwnerCheckFinalSuccess(String msg);
    }
}
