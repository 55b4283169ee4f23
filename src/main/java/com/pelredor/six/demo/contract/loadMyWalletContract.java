package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.loadMyWallet;

public class loadMyWalletContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * type is a String here, after the int paging arguments, before token.
         */
        void loadMyWallet(int pageSize, int pageIndex,String type,String token);
    }
    public interface View extends BaseView{
        void loadMyWalletSuccess(loadMyWallet loadMyWallet);
    }
}
