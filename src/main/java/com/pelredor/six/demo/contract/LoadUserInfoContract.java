/*
 * Pairs a LoadUserInfo request with a View callback that receives one Users object.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.Users;

public class LoadUserInfoContract {
    public interface Presenter extends RxPresenter<View>{
        void LoadUserInfo(String token,String userId);
    }
    public interface View extends BaseView{
        /**
         * This callback has the same name as the Presenter method; only the Users parameter tells
         * them apart.
         */
        void LoadUserInfo(Users users);
    }
}
