/*
 * Pairs a paged-list view with its presenter: getListData asks for one page of a given size, and
 * the view receives the items together with that page number.
 */
package com.pelredor.six.demo.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.demo.model.DemoItem;

import java.util.List;

public class DemoListActivityContract {
    public interface View extends BaseView {
        /**
         * The empty default body lets a view implement the interface without handling results.
         */
        default void getDataSuccess(List<DemoItem> data, int currentPage) {
        }
    }

    public interface Presenter extends RxPresenter<View> {
        void getListData(int currentPage, int pageSize);
    }
}
