package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DeleteCertifcateContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * type is an int while recordId is a String; the callback returns text.
         */
        void DeleteCertifcate(int type, String recordId,String token);
    }

    public interface View extends BaseView{
        void DeleteCertifcateSuccess(String responseMessage);
    }
}
