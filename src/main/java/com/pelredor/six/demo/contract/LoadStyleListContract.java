/*
 * Declares two requests that take no arguments, style list and house-type list, and each has its
 * own View callback receiving a typed list.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadHouseTypeListModel;
import com.pelredor.six.demo.model.LoadStyleListModel;

import java.util.List;

public class LoadStyleListContract {
    public interface Presenter extends RxPresenter<View> {
        void LoadStyle();
        void loadHouseTypeList();
    }

    /**
     * Any View implementation must define both callbacks, even if it only issues one of the two
     * requests.
     */
    public interface View extends BaseView{
        void LoadStyleSuccess(List<LoadStyleListModel> loadStyleListModels);
        void loadHouseTypeListSuccess(List<LoadHouseTypeListModel> loadHouseTypeListModels);
    }
}
