package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DesignateAuditorContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * processid is the lone int; SetTime and HostID are passed as Strings.
         */
        void DesignateAuditor(String PhoneNumber,int processid,String SetTime,String HostID,String token);
    }

    public interface View extends BaseView {
        void DesignateAuditorSuccess(String result);
    }
}
