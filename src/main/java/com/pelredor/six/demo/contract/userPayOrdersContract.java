package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.userPayOrders;

public class userPayOrdersContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * The two ints sit apart, id fourth and user last; swapping any of the first three Strings
         * still compiles.
         */
        void userPayOrders(String PhoneNumber,String distributionId,String distributionAs,int id,String token,int user);
    }
    public interface View extends BaseView{
        void userPayOrdersSuccess(userPayOrders userPayOrders);
    }
}
