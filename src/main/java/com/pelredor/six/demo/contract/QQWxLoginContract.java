/*
 * Declares two parallel sign-in groups keyed by openId, each with login, phone binding and
 * identity binding requests, and each request has its own View callback receiving Users.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.Users;

public class QQWxLoginContract {
    public interface Presenter extends RxPresenter<View> {
        void loginByTencent(String openId);
        /**
         * Phone binding takes openId, phone, code, nickName and headImg in that order, and the
         * other group's variant uses the same order.
         */
        void bindingPhoneByQQ(String openId,String phone,String code,String nickName,String headImg);
        /**
         * identity is an int, as in IdentityContract.bindingIdentity.
         */
        void bindingIdentityByQQ(String openId,int identity);

        void loginByWeChat(String openId);
        void bindingIdentityByWeChat(String openId,int identity);
        /**
         * Spelled WEChat with a capital E, unlike loginByWeChat, so implementations must match it
         * exactly.
         */
        void bindingPhoneByWEChat(String openId,String phone,String code,String nickName,String headImg);
    }

    public interface View extends  BaseView{
        //QQ
        void loginByTencentSuccess(Users users);
        void bindingIdentityByQQSuccess(Users users);
        void bindingPhoneByQQSuccess(Users users);

        //WX
        void loginByWeChatSuccess(Users users);
        void bindingIdentityByWeChatSuccess(Users users);
        void bindingPhoneByWEChatSuccess(Users users);
    }
}
