/*
 * Pairs a file upload with a View callback that receives a String url.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

import java.io.File;

public class UploadFileContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Takes a java.io.File, the only contract here whose argument is an object other than a
         * String.
         */
        void UploadFile(File file);
    }

    public interface View extends BaseView{
        void UploadFileSuccess(String url);
    }
}
