package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadAllTaskFlow;

import java.util.List;

public class LoadAllTaskFlowContract {

    public interface View extends BaseView {
        void LoadAllTaskSuccess(List<LoadAllTaskFlow> loadAllTaskFlows);
    }

    public interface Presenter extends RxPresenter<View> {
        /**
         * Method is named LoadAllTask, not LoadAllTaskFlow; type is an int, token and userId
         * Strings.
         */
        void LoadAllTask(int pageNum, int pageSize,String token,String userId,int type);
    }
}
