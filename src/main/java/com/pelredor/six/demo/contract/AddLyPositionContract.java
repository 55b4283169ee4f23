/*
 * Pairs the AddLyPosition request with a View callback that receives its result as a String.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class AddLyPositionContract {

    public interface Presenter extends RxPresenter<View> {

        /**
         * postelection and quotedPrice are ints; the rest are Strings.
         */
        void AddLyPosition(String newTaskFlow, int postelection, String enrolment, int quotedPrice,String token,String userId);
    }

    public interface View extends BaseView{
        void AddLyPositionSuccess(String data);
    }
}
