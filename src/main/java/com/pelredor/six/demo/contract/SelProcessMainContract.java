package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.SelProcessDetals;

public class SelProcessMainContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * id comes last, after token and version; success returns one SelProcessDetals.
         */
        void SelProcessMain(String token,String version,String id);
    }

    public interface View extends BaseView{
        void SelProcessMainSuccess(SelProcessDetals selProcessDetals);
    }
}
