package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DeleteCertifcateContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * certifcateId is an int while token and userId are Strings; the callback returns text.
         */
        void DeleteCertifcate(int certifcateId, String token,String userId);
    }

    public interface View extends BaseView{
        void DeleteCertifcateSuccess(String responseMessage);
    }
}
