package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.CheckOwnJoinTaskModel;

import java.util.List;

public class CheckOwnJoinTaskContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * pageNum precedes pageSize; both are ints, so swapping them compiles and silently
         * changes paging.
         */
        void CheckOwnJoinTask(int pageNum, int pageSize,String token,String userId);
    }
    public interface View extends BaseView{
        void CheckOwnJoinTaskSuccess(List<CheckOwnJoinTaskModel> data);
    }
}
