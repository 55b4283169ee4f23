package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.UpdateInfo;

public class CheckVersionContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * version is an int here, unlike the String version other contracts pass.
         */
        void checkVersion(int version);
    }
    public interface View extends BaseView{
        void checkVersionSuccess(UpdateInfo updateInfo);
    }
}
