/*
 * Abstract callback set for an HTTP download: subclasses must handle the result, start, completion
 * and byte progress, while stop, pause and error are optional and do nothing by default.
 */
package com.pelredor.six.demo.network.download.listener;

/**
 * 监听类
 */
public abstract class HttpProgressOnNextListener<T> {
    //成功后回调方法
    public abstract void onNext(T resulte);

    //开始下载
    public abstract void onStart();

    //完成下载
    public abstract void onComplete();

    //下载进度更新
    public abstract void updateProgress(long readByte, long totalByte);

    public void onStop() {
    }

    ;

    public void onPuase() {
    }

    ;

    //失败或错误方法
    public void onError(Throwable e) {
    }

    ;
}
