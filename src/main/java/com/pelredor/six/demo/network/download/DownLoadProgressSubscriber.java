/*
 * Download subscriber that forwards lifecycle events to the listener stored in a DownLoadInfo and
 * records the download's state in that info and the database. The listener is held weakly, so each
 * callback first checks that it is still there. onComplete and onError remove the info from
 * DownloadManager and save the state FINISH or ERROR. update, called as bytes arrive, corrects the
 * read count for a resumed download. It then moves to the main thread to report progress in whole
 * percent, saving the state DOWN each time the percent rises.
 */
package com.pelredor.six.demo.network.download;

import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.db.utils.DBUtils;
import com.pelredor.six.demo.network.RxScheduler;
import com.pelredor.six.demo.network.download.listener.DownloadProgressListener;
import com.pelredor.six.demo.network.download.listener.HttpProgressOnNextListener;
import com.pelredor.six.demo.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

import java.lang.ref.WeakReference;

/**
 * description：包含下载进度，更新下载状态信息的订阅者
 */
public class DownLoadProgressSubscriber<T> extends ResourceSubscriber<T> implements DownloadProgressListener {
    /**
     * Weak, so the subscriber does not keep the listener alive; once the listener is collected,
     * its callbacks are skipped.
     */
    private WeakReference<HttpProgressOnNextListener> mSubscriberOnNextListener;
    private DownLoadInfo downInfo;
    /**
     * Highest whole percent reported so far; the listener and the database are updated only when a
     * larger value arrives.
     */
    int lastProgress = 0;

    public DownLoadProgressSubscriber(DownLoadInfo downInfo) {
        this.mSubscriberOnNextListener = new WeakReference<>(downInfo.getListener());
        this.downInfo = downInfo;
    }

    /**
     * Replaces the info and the listener reference together, so later callbacks go to the new
     * info's listener.
     */
    public void setDownInfo(DownLoadInfo downInfo) {
        this.downInfo = downInfo;
        this.mSubscriberOnNextListener = new WeakReference<>(downInfo.getListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSubscriberOnNextListener.get() != null) mSubscriberOnNextListener.get().onStart();
        this.downInfo.setState(DownState.START);
    }

    @Override
    public void onComplete() {
        if (mSubscriberOnNextListener.get() != null) mSubscriberOnNextListener.get().onComplete();
        // Order on completion: the listener is told first, then the info leaves the manager, then
        // its FINISH state is saved.
        DownloadManager.getInstance().remove(downInfo);
        this.downInfo.setState(DownState.FINISH);
        DBUtils.insertOrReplace(downInfo);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        if (mSubscriberOnNextListener.get() != null) mSubscriberOnNextListener.get().onError(t);
        DownloadManager.getInstance().remove(downInfo);
        this.downInfo.setState(DownState.ERROR);
        DBUtils.insertOrReplace(downInfo);
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener.get() != null) mSubscriberOnNextListener.get().onNext(t);
    }

    @Override
    public void update(long read, long count, boolean done) {
        // A resumed request reports only the remaining length, so the missing part is already on
        // disk: stored 1000, count 600, read 100 gives read 500. Otherwise count becomes the new
        // total.
        if (downInfo.getCountLength() > count) {
            read += downInfo.getCountLength() - count;
        } else {
            downInfo.setCountLength(count);
        }
        downInfo.setReadLength(read);
        if (mSubscriberOnNextListener.get() != null) {
            // The percent is computed on the main thread from the read value captured at this
            // call.
            Flowable.just(read)
                    .compose(RxScheduler.flowableTransformerIoToMain())
                    .subscribeWith(new ResourceSubscriber<Long>() {

                        @Override
                        public void onNext(Long aLong) {
                            // A paused or stopped download reports nothing, although readLength
                            // above was already updated.
                            if (downInfo.getState() == DownState.PAUSE || downInfo.getState() == DownState.STOP)
                                return;
                            // A zero length (an empty file) has no share to show, and nothing to divide by.
                            int progress = downInfo.getCountLength() > 0 ? (int) (aLong * 100 / downInfo.getCountLength()) : 0;
                            // Integer percent, e.g. 499 of 1000 gives 49, so further updates
                            // within the same percent are dropped.
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                downInfo.setState(DownState.DOWN);
                                DBUtils.insertOrReplace(downInfo);
                                mSubscriberOnNextListener.get().updateProgress(aLong, downInfo.getCountLength());
                            }

                        }

                        @Override
                        public void onError(Throwable t) {
                            // Failures here are only logged; they do not change the download's
                            // state.
                            t.printStackTrace();
                            LogUtils.e("下载失败");
                        }

                        @Override
                        public void onComplete() {

                        }


                    });
        }

    }
}
