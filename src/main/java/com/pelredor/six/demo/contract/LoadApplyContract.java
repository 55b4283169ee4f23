package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadApplyModel;

import java.util.List;

public class LoadApplyContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * pageIndex comes before pageSize here, and pageSize is a String, unlike the other paging
         * contracts.
         */
        void LoadApply(String enrollPhone, int pageIndex,String pageSize,String TaskId);
    }
    public interface View extends BaseView{
        void LoadApplySuccess(List<LoadApplyModel> data);
    }
}
