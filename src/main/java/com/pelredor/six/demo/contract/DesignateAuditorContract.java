package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DesignateAuditorContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * type is the lone int; matchId, token and userId are passed as Strings.
         */
        void DesignateAuditor(String newTaskFlow,int type,String matchId,String token,String userId);
    }

    public interface View extends BaseView {
        void DesignateAuditorSuccess(String result);
    }
}
