/*
 * Pairs a paged CheckOwnTask request with a View callback that receives the page as a list of
 * CheckOwnTaskModel.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.CheckOwnTaskModel;

import java.util.List;

public class CheckOwnTaskContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * pageNum precedes pageSize, and both are ints, so swapping them compiles.
         */
        void CheckOwnTask(int pageNum, int pageSize,String token,String userId);
    }
    public interface View extends BaseView{
        void CheckOwnTaskSuccess(List<CheckOwnTaskModel> data);
    }
}
