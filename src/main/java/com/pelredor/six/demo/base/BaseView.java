/*
 * Callbacks a presenter uses to show progress and report errors.
 */
package com.pelredor.six.demo.base;

public interface BaseView {
    //展示进度
    void showProgress();

    //隐藏进度
    void hideProgress();

    void onError(String msg);

    void onErrorInfo(String msg,int code);
}
