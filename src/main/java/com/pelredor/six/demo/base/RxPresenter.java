/*
 * Presenter contract for attaching a BaseView and later releasing it.
 */
package com.pelredor.six.demo.base;

public interface RxPresenter<T extends BaseView> {

    void takeView(T view);
    void dropView();
}
