package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.SelProcessMainListModel;

import java.util.List;

public class SelProcessMainListContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * Paging only, with pageSize before pageIndex; results arrive as SelProcessMainListModel
         * items.
         */
        void SelProcessMainList(int pageSize, int pageIndex);
    }

    public interface View extends BaseView{
        void SelProcessMainListSuccess(List<SelProcessMainListModel> data);
    }
}
