/*
 * Pairs the OpeningMatch request with a View callback that receives its result as a String.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class OpeningMatchContract {
    /**
     * token and userId come before type here, not after it.
     */
    public interface Presenter extends RxPresenter<View>{
        /**
         * type is the lone int and comes last.
         */
        void OpeningMatch(String newTaskFlow,String token,String userId,int type);
    }
    public interface View extends BaseView{
        void OpeningMatchSuccess(String result);
    }
}
