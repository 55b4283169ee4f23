package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.userPayOrders;

public class userPayOrdersContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * The two ints sit apart, payType fourth and plats last; swapping any of the first three
         * Strings still compiles.
         */
        void userPayOrders(String userId,String token,String newTaskFlow,int payType,String clientIp,int plats);
    }
    public interface View extends BaseView{
        void userPayOrdersSuccess(userPayOrders userPayOrders);
    }
}
