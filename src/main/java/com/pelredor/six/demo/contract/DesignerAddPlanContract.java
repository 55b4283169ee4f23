package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DesignerAddPlanContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * The image list is passed as one String, not a List, before Id.
         */
        void DesignerAddPlan(String DesignerPlanImgList,String Id,String phoneNumber, String PlanType, String token);
    }

    public interface View extends BaseView{
        void DesignerAddPlanSuccess(String returnMessage);
    }
}
