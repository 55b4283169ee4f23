/*
 * Pairs the SelProcessMain request with a View callback that receives one SelProcessDetals object
 * for the given task flow.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.SelProcessDetals;

public class SelProcessMainContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * newTaskFlow comes first, before token and userId; success returns one SelProcessDetals.
         */
        void SelProcessMain(String newTaskFlow,String token,String userId);
    }

    public interface View extends BaseView{
        /**
         * SelProcessDetals is the imported model's own spelling; SelProcessMainListContract
         * returns a list of a different model.
         */
        void SelProcessMainSuccess(SelProcessDetals selProcessDetals);
    }
}
