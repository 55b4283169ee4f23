/*
 * Base presenter that holds the attached view, a CompositeDisposable tracking its subscriptions,
 * and the Retrofit instance taken from NetworkManager when the presenter is built.
 */
package com.pelredor.six.demo.base;

import com.pelredor.six.demo.network.NetworkManager;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Retrofit;

public abstract class BasePresenter<T extends BaseView> implements RxPresenter<T> {
    protected T mView;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected Retrofit mRetrofit = NetworkManager.getInstance().getRetrofit();

    @Override
    public void takeView(T mView) {
        this.mView = mView;
    }

    @Override
    public void dropView() {
        // Clearing disposes every tracked subscription but keeps the container usable for later
        // ones.
        mCompositeDisposable.clear();/* 取消*/
    }


}
