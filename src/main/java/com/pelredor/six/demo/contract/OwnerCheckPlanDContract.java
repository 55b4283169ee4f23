/*
 * Has the same five String arguments and String callback as OwnerCheckPlanContract, under
 * different names.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class OwnerCheckPlanDContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * status is a String, as are all five arguments, so a call with them out of order still
         * compiles.
         */
        void OwnerCheckPlanD(String newTaskFlow,String status,String token,String userId,String content);
    }

    public interface View extends BaseView {
        void OwnerCheckPlanDSuccess(String data);
    }
}
