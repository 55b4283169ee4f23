package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.loadDesigignerInfo;

public class LoadDesignerInfoContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * Takes only designerId; success delivers a single loadDesigignerInfo object, not
         * a list.
         */
        void LoadDesignerInfo(String designerId);
    }

    public interface View extends BaseView{
        void LoadDesignerInfoSuccess(loadDesigignerInfo loadDesigignerInfo);
    }
}
