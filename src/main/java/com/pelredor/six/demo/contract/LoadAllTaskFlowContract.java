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
         * Method is named LoadAllTask, not LoadAllTaskFlow; TaskType is an int, time bounds
         * Strings.
         */
        void LoadAllTask(int pageSize, int pageIndex,String startTime,String endTime,int TaskType);
    }
}
