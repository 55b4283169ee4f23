/*
 * Pairs a user-name change request with a View callback that receives the response as a String.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class ChangeUserNameContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * userName comes first, then token and userId.
         */
        void ChangeUserName(String userName,String token,String userId);
    }
    public interface View extends BaseView{
        void ChangeUserNameSuccess(String responseMessage);
    }
}
