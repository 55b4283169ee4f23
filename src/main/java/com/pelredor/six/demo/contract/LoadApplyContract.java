package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadApplyModel;

import java.util.List;

public class LoadApplyContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Not paged: type is the lone int, between newTaskFlow and the two credential Strings.
         */
        void LoadApply(String newTaskFlow, int type,String token,String userId);
    }
    public interface View extends BaseView{
        void LoadApplySuccess(List<LoadApplyModel> data);
    }
}
