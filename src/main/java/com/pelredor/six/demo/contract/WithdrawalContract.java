package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class WithdrawalContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * money is an int, so only whole amounts can be sent.
         */
        void Withdrawal(String userId,String token,int money,String type,String payAccount,String payRealName);
    }
    public interface View extends BaseView{
        void WithdrawalSuccess(String responseMessage);
    }
}
