package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class InstallerUpdatePlanContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * Same order as DesignerUpdatePlan: the image list is second, after newTaskFlow, before
         * token.
         */
        void InstallerUpdatePlan(String newTaskFlow,String uploadPicture, String token,String userId,String content);
    }

    public interface View extends BaseView{
        void InstallerUpdatePlanSuccess(String responseMesage);
    }
}
