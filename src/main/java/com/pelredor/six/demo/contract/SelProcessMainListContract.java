/*
 * Pairs a paged SelProcessMainList request, sent without token or userId, with a View callback
 * that receives the page as a list.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.SelProcessMainListModel;

import java.util.List;

public class SelProcessMainListContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * Paging only, with pageNum before pageSize; results arrive as SelProcessMainListModel
         * items.
         */
        void SelProcessMainList(int pageNum, int pageSize);
    }

    public interface View extends BaseView{
        /**
         * SelProcessMainContract covers a single item with its own model type.
         */
        void SelProcessMainListSuccess(List<SelProcessMainListModel> data);
    }
}
