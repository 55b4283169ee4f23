/*
 * Handles QQ and WeChat sign-in against the Apis.main service. For each provider there are three
 * calls: one asks by open id whether an account exists, one binds an identity with an int role
 * location, and one binds a phone number with a verification code, nickname and avatar. All six
 * methods build their request the same way. Each composes the Flowable with two RxScheduler
 * transformers, subscribes a CustomSubscriber<Users> with true as its second argument, and adds
 * the subscription to the inherited mCompositeDisposable. Nothing here enforces an order between
 * the calls; each one only reports back through its view callback.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.QQWxLoginContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class QQWxLoginPresenter extends BasePresenter<QQWxLoginContract.View>
        implements QQWxLoginContract.Presenter {

    /**
     * (1) 查询qq是否绑定
     *
     * @param qqOpenId
     */
    @Override
    public void loginByTencent(String qqOpenId) {
        // mRetrofit.create builds an Apis.main proxy on every call. The open id is passed through
        // unchanged, with no null or empty check here.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loginByTencent(qqOpenId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView, true) {
                    @Override
                    public void onNext(Users users) {
                        // super.onNext is called before the view callback, so the base
                        // CustomSubscriber handles each Users value first.
                        super.onNext(users);
                        mView.loginByTencentSuccess(users);
                    }
                }));
    }

    /**
     * (2)QQ 绑定身份证件
     *
     * @param qqOpenId          QQ 返回值
     * @param userRoleLocation
     */
    @Override
    public void bindingIdentityByQQ(String qqOpenId, int userRoleLocation) {
        // userRoleLocation is forwarded as is; no range is checked before the request.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).bindingIdentityByQQ(qqOpenId,userRoleLocation)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView, true) {
                    @Override
                    public void onNext(Users users) {
                        super.onNext(users);
                        // The view receives the Users object returned after the identity binding.
                        mView.bindingIdentityByQQSuccess(users);
                    }
                }));
    }

    /**
     * (1) 查询weChat是否绑定
     *
     * @param weChatOpenId WeChat 返回String
     */
    @Override
    public void loginByWeChat(String weChatOpenId) {
        // Same pipeline as loginByTencent, but sent to the WeChat lookup endpoint.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).loginByWeChat(weChatOpenId)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView, true) {
                    @Override
                    public void onNext(Users users) {
                        super.onNext(users);
                        // The lookup result goes to loginByWeChatSuccess, separate from the QQ
                        // callback.
                        mView.loginByWeChatSuccess(users);
                    }
                }));
    }

    /**
     * (2)WeChat 绑定身份证件
     *
     * @param weChatOpenId  weChat返回 String
     * @param userRoleLocation
     */
    @Override
    public void bindingIdentityByWeChat(String weChatOpenId, int userRoleLocation) {
        // Mirrors bindingIdentityByQQ for a WeChat open id, with userRoleLocation passed
        // unchanged.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).bindingIdentityByWeChat(weChatOpenId,userRoleLocation)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView, true) {
                    @Override
                    public void onNext(Users users) {
                        super.onNext(users);
                        mView.bindingIdentityByWeChatSuccess(users);
                    }
                }));
    }

    /**
     * (3) QQ 登录后 绑定手机号
     *
     * @param qqOpenId     QQ返回的String
     * @param phone        手机号
     * @param code         验证码
     * @param qqNickName   昵称
     * @param qqHeadImgage 用户头像
     */
    @Override
    public void bindingPhoneByQQ(String qqOpenId, String phone, String code, String qqNickName, String qqHeadImgage) {
        // All five strings, including the verification code, are sent in parameter order, and none
        // is validated here.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).bindingPhoneByQQ(qqOpenId, phone, code, qqNickName,qqHeadImgage)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView, true) {
                    @Override
                    public void onNext(Users users) {
                        super.onNext(users);
                        mView.bindingIdentityByWeChatSuccess(users);
                    }
                }));
    }

    /**
     * (4) WeChat 登录后 绑定手机号
     *
     * @param weChatOpenId     WeChat返回的String
     * @param phone        手机号
     * @param code         验证码
     * @param weChatNickName    昵称
     * @param weChatHeadImgage 用户头像
     */
    @Override
    public void bindingPhoneByWEChat(String weChatOpenId, String phone, String code, String weChatNickName, String weChatHeadImgage) {
        // Same five-argument pipeline as bindingPhoneByQQ, sent to the WeChat phone binding
        // endpoint.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).bindingPhoneByWEChat(weChatOpenId, phone, code, weChatNickName, weChatHeadImgage)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<Users>(mView, true) {
                    @Override
                    public void onNext(Users users) {
                        super.onNext(users);
                        mView.bindingIdentityByWeChatSuccess(users);
                    }
                }));
    }

}
