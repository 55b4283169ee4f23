package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class InstallerStartedContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * id comes first, then PhoneNumber and token; success returns a String.
         */
        void InstallerStarted(String id,String PhoneNumber,String token);
    }

    public interface View extends BaseView{
        void InstallerStartedSuccess(String responseMesage);
    }
}
