package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class InstallerAddPlanContract {
    public interface Presenter extends RxPresenter<View> {

        /**
         * Mirrors DesignerAddPlan's argument order, with the installer image list as the first
         * String.
         */
        void InstallerAddPlan(String InstallerPlanImgList,String Id,String phoneNumber, String PlanType, String token);
    }

    public interface View extends BaseView{
        void InstallerAddPlanSuccess(String returnMessage);
    }
}
