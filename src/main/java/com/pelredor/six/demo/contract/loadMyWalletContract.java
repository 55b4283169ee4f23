/*
 * Pairs a paged wallet request with a View callback that receives one loadMyWallet object, not a
 * list, despite the paging.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.loadMyWallet;

public class loadMyWalletContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * token and userId are Strings, after the int paging arguments.
         */
        void loadMyWallet(int pageNum, int pageSize,String token,String userId);
    }
    public interface View extends BaseView{
        /**
         * The parameter, the method stem and the model type all share the name loadMyWallet.
         */
        void loadMyWalletSuccess(loadMyWallet loadMyWallet);
    }
}
