package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DesignerAddPlanContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * The image list is passed as one String, not a List, after newTaskFlow.
         */
        void DesignerAddPlan(String newTaskFlow,String uploadPicture,String token, String userId, String content);
    }

    public interface View extends BaseView{
        void DesignerAddPlanSuccess(String returnMessage);
    }
}
