/*
 * Pairs the DesignerUpdatePlan request with a View callback that receives the response message as
 * a String.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DesignerUpdatePlanContract {
    /**
     * RxPresenter's type argument binds this Presenter to this file's View, not to another
     * contract's.
     */
    public interface Presenter extends RxPresenter<View> {
        /**
         * Same parameter order as DesignerAddPlan; only the endpoint differs.
         */
        void DesignerUpdatePlan(String newTaskFlow,String uploadPicture, String token,String userId,String content);
    }

    public interface View extends BaseView{
        void DesignerUpdatePlanSuccess(String responseMesage);
    }
}
