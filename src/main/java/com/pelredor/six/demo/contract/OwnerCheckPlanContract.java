/*
 * Pairs the OwnerCheckPlan request with a View callback that receives a String result.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class OwnerCheckPlanContract {

    public interface View extends BaseView {
        void OwnerCheckPlanSuccess(String data);
    }

    public interface Presenter extends RxPresenter<View> {
        /**
         * status is a String here, while OwnerCheckFinal takes it as an int.
         */
        void OwnerCheckPlan(String newTaskFlow,String status,String token,String userId,String content);
    }
}
