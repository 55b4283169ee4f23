package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class InstallerUpdatePlanContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * Same order as DesignerUpdatePlan: the image list is fourth, after PlanType, before
         * token.
         */
        void InstallerUpdatePlan(String ObjectID,String PhoneNumber, String PlanType,String InstallerPlanImgList,String token);
    }

    public interface View extends BaseView{
        void InstallerUpdatePlanSuccess(String responseMesage);
    }
}
