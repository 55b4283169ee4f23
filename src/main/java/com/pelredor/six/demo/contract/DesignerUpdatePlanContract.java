package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DesignerUpdatePlanContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * Parameter order differs from DesignerAddPlan: the image list comes fourth here, not
         * first.
         */
        void DesignerUpdatePlan(String ObjectID,String PhoneNumber, String PlanType,String DesignerPlanImgList,String token);
    }

    public interface View extends BaseView{
        void DesignerUpdatePlanSuccess(String responseMesage);
    }
}
