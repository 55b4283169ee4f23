package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class AddLyPositionContract {

    /**
     * View below still resolves here, because Java member types can be referenced before their
     * declaration.
     */
    public interface Presenter extends RxPresenter<View> {

        void AddLyPosition(String orderId, int type, String key, int number,String token,String version);
    }

    public interface View extends BaseView{
        void AddLyPositionSuccess(String myIntegral);
    }
}
