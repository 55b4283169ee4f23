/*
 * Pairs a login request that carries account details with a View callback that receives the
 * resulting Users object.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.Users;

public class LoginByTencentContract {
    public interface Presenter extends RxPresenter<View> {

        /**
         * Four Strings in the order qqNumber, qqOpenId, qqNickName, headImgage.
         */
        void LoginByTencent(String qqNumber,String qqOpenId,String qqNickName,String headImgage);
    }

    public interface View extends BaseView{
        /**
         * Success yields a Users object, as in LoginContract and QQWxLoginContract.
         */
        void LoginByTencentSuccess(Users users);
    }
}
