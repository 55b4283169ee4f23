package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadAllOrders;

import java.util.List;

public class LoadAllOrdersContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Time bounds are Strings, so their format is not checked by the compiler here.
         */
        void LoadAllOrders(int pageSize, int pageIndex,String startTime,String endTime,String token);
    }
    public interface View extends BaseView{
        void LoadAllOrdersSuccess(List<LoadAllOrders> data);
    }
}
