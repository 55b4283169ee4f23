package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class PublisherCheckWorkingFinalContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Three Strings in order newTaskFlow, token, userId; result comes back as text.
         */
        void PublisherCheckWorkingFinal(String newTaskFlow,String token,String userId);
    }
    public interface View extends BaseView{
        void PublisherCheckWorkingFinalSuccess(String responseMessage);
    }
}
