/*
 * Pairs a bindingIdentity request with the IdentitySuccess callback, which receives the resulting
 * Users object.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.Users;

public class IdentityContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * identity is an int, while phoneNumber is a String.
         */
        void bindingIdentity(String phoneNumber,int identity);
    }

    public interface View extends  BaseView{
        void IdentitySuccess(Users users);
    }
}
