/*
 * Groups three login steps, a code request, password login and phone-plus-code login, and gives
 * each its own View callback.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.Users;

public class LoginContract {
    public interface Presenter extends RxPresenter<View> {
        void getCode(String phone);

        void getLogin(String account, String password);

        /**
         * loginByPhone shares its name with the View callback, which takes a Users object instead
         * of two Strings.
         */
        void loginByPhone(String phone, String code);

    }

    public interface View extends BaseView {

        void LoginSuccess(Users users);

        void getCodeSuccess(String code);

        void loginByPhone(Users users);
    }
}
