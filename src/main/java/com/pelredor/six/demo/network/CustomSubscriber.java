/*
 * Reactive subscriber for network calls that reports to a BaseView. When isShow is set, it shows a
 * progress indicator on start and hides it on an item or on an error. Every failure becomes a
 * callback: an ApiException goes to view.onErrorInfo with its code, except code 1013, which calls
 * App.startLoginActivitys(true) instead. Any other throwable is mapped to a user message and
 * passed to view.onError.
 */
package com.pelredor.six.demo.network;

import com.pelredor.six.demo.App;
import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.network.exception.ApiException;
import com.pelredor.six.demo.utils.LogUtils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * describe：自定订阅者，这里演示打印请求异常信息
 */
public class CustomSubscriber<T> extends ResourceSubscriber<T> {
    private BaseView view;
    /**
     * When false, the progress indicator is never touched, but the view still receives the error
     * callbacks.
     */
    private boolean isShow;

    public CustomSubscriber(BaseView view, boolean isShow) {
        this.view = view;
        this.isShow = isShow;

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isShow) {
            view.showProgress();
        }
    }

    @Override
    public void onNext(T t) {
        if (isShow) {
            view.hideProgress();
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        String message = "";
        if (isShow) {
            view.hideProgress();
        }
        if (t instanceof ApiException) {
            ApiException apiException = (ApiException) t;
            // Code 1013 skips the view completely, so no error text is shown for it.
            if (apiException.getCode() == 1013) {
                App.startLoginActivitys(true);
            } else {
                view.onErrorInfo(apiException.getMessage(), apiException.getCode());
            }
        } else {
            if (t instanceof HttpException) {
                HttpException httpException = (HttpException) t;
                try {
                    // The raw error body is only logged; the message shown to the user comes from
                    // the status code below.
                    String error = httpException.response().errorBody().string();
                    LogUtils.e(error);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int code = httpException.code();
                message = httpException.getMessage();
                // Only 504 and the 502/404/500 group replace the default text; any other status,
                // such as 401, keeps httpException.getMessage().
                if (code == 504) {
                    message = "网络不给力";
                }
                if (code == 502 || code == 404 || code == 500) {
                    message = "服务器异常，请稍后再试";
                }
            } else if (t instanceof SocketTimeoutException) {
                message = "连接超时，请检查您的网络状态";
            } else if (t instanceof ConnectException) {
                message = "网络中断，请检查您的网络状态";
            } else {
                try {
                    // The throw is caught at once, so control always reaches the catch, which uses
                    // t.getMessage() as the message.
                    throw t;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    message = t.getMessage();
                }
            }
            view.onError(message);
        }
    }

    @Override
    public void onComplete() {

    }
}
