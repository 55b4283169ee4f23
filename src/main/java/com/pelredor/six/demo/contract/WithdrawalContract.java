package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class WithdrawalContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * WithdrawalPrice is a String, so the amount is not checked as a number here.
         */
        void Withdrawal(String token,String taskId,int type,String AlipayName,String AlipayNumber,String WithdrawalPrice);
    }
    public interface View extends BaseView{
        void WithdrawalSuccess(String responseMessage);
    }
}
