/*
 * Pairs the AddOwner request with a View callback that receives the response message as a String.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class AddOwnerContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * All seven arguments are Strings, so a call with them in the wrong order still compiles.
         */
        void AddOwner(String newTaskFlow,String userPhone,String userPassword,String userName,String detailAddress,String token,String userId);
    }
    public interface View extends BaseView{
        void AddOwnerSuccess(String responseMessage);
    }
}
