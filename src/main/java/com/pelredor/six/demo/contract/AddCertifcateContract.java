/*
 * Pairs a certificate-adding request on Presenter with a View callback that receives a single
 * RongYuJiangXiang result.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.RongYuJiangXiang;

public class AddCertifcateContract {

    public interface View extends BaseView {
        void AddCertifcateSuccess(RongYuJiangXiang rongYuJiangXiang);
    }

    public interface Presenter extends RxPresenter<View> {
        /**
         * All four arguments are Strings with the image before the text, so swapping them still
         * compiles.
         */
        void AddCertifcate(String certificateImg, String certificateContext,String token,String userId);
    }
}
