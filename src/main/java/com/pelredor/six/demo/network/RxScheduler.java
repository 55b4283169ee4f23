/*
 * Static helpers for composing RxJava chains. The two io-to-main transformers subscribe and
 * unsubscribe on the io scheduler and deliver results on the Android main thread. handleResult
 * unwraps a Result envelope: it emits the data when the code is 200, and otherwise fails the
 * stream with an ApiException that carries the envelope's message and code.
 */
package com.pelredor.six.demo.network;

import com.pelredor.six.demo.network.exception.ApiException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe：线程调度控制
 */
public class RxScheduler {

    public static <T> FlowableTransformer<T, T> flowableTransformerIoToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public static <T> ObservableTransformer<T, T> observableTransformerIoToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用来统一处理Result的结果
     */
    public static <T> FlowableTransformer<Result<T>, T> handleResult() {   //compose判断结果
        // Each envelope becomes its own inner Flowable, so one non-200 envelope ends the whole
        // merged stream with that error.
        return upstream -> upstream.flatMap(tResult -> {
            if (tResult.getCode() == 200) {
                return createData(tResult.getData());
            } else {
                return Flowable.error(new ApiException(tResult.getMessage(), tResult.getCode()));
            }
        });
    }

    /**
     * 生成Flowable
     */
    public static  <T> Flowable<T> createData(T t) {
        // Emits exactly the given value and then completes; an exception thrown while emitting is
        // sent as onError instead.
        return Flowable.create(e -> {
            try {
                e.onNext(t);
                e.onComplete();
            } catch (Exception e1) {
                e.onError(e1);
            }
        }, BackpressureStrategy.BUFFER);
    }
}
