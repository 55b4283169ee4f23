package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.DesignerCheckTaskListModel;

import java.util.List;

public class DesignerCheckTaskListContract {

    public interface View extends BaseView {
        void DesignerCheckTaskListSuccess(List<DesignerCheckTaskListModel> data);
    }

    public interface Presenter extends RxPresenter<View> {
        /**
         * Only paging arguments, no token or user id; pageNum comes before pageSize.
         */
        void DesignerCheckTaskList(int pageNum, int pageSize);
    }
}
