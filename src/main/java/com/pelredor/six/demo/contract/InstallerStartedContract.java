package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class InstallerStartedContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * newTaskFlow comes first, then token and userId; success returns a String.
         */
        void InstallerStarted(String newTaskFlow,String token,String userId);
    }

    public interface View extends BaseView{
        void InstallerStartedSuccess(String responseMesage);
    }
}
