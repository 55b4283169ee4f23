package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.Users;

public class LoginByTencentContract {
    public interface Presenter extends RxPresenter<View> {

        /**
         * type is passed as a String, after OpenId, NickName and HeadImg in that order.
         */
        void LoginByTencent(String OpenId,String NickName,String HeadImg,String type);
    }

    public interface View extends BaseView{
        void LoginByTencentSuccess(Users users);
    }
}
