/*
 * Pairs a paged LoadAllOrders request with a View callback that receives a list of LoadAllOrders
 * entries.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadAllOrders;

import java.util.List;

public class LoadAllOrdersContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * userId comes before token here, and type is a String.
         */
        void LoadAllOrders(int pageNum, int pageSize,String userId,String token,String type);
    }
    public interface View extends BaseView{
        /**
         * The method and the element type share the name LoadAllOrders; the import resolves the
         * element to the model class.
         */
        void LoadAllOrdersSuccess(List<LoadAllOrders> data);
    }
}
