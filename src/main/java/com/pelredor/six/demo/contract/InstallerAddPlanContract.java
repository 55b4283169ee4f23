package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class InstallerAddPlanContract {
    public interface Presenter extends RxPresenter<View> {

        /**
         * Mirrors DesignerAddPlan's argument order, with the installer image list as the second
         * String.
         */
        void InstallerAddPlan(String newTaskFlow,String uploadPicture,String token, String userId, String content);
    }

    public interface View extends BaseView{
        void InstallerAddPlanSuccess(String returnMessage);
    }
}
