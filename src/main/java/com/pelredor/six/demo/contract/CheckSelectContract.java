/*
 * Pairs a paged, filtered CheckSelect request with a View callback that receives a list of
 * CheckSelect items.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.CheckSelect;

import java.util.List;

public class CheckSelectContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * The size bounds are passed as Strings, not numbers, and no token or userId is sent.
         */
        void CheckSelect(int pageNum, int pageSize,String styleCode,String location,String minSize,String maxSize,String houseType);
    }
    public interface View extends BaseView{
        void CheckSelectSuccess(List<CheckSelect> data);
    }
}
