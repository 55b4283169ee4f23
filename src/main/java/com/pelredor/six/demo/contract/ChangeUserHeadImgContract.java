package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class ChangeUserHeadImgContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * headImg comes first, before token and userId; the result arrives as a String.
         */
        void ChangeUserHeadImg(String headImg,String token,String userId);
    }

    public interface View extends BaseView {
        void ChangeUserHeadImgSuccess(String data);
    }
}
