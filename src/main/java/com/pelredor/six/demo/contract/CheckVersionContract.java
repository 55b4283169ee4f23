package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.UpdateInfo;

public class CheckVersionContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * versionCode is an int, and no token or userId is sent.
         */
        void checkVersion(int versionCode);
    }
    public interface View extends BaseView{
        void checkVersionSuccess(UpdateInfo updateInfo);
    }
}
