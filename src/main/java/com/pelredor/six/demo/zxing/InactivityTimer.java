/*
 * Finishes the activity once five minutes (300000 ms) pass without a call to onActivity; each call
 * restarts the countdown, and shutdown cancels it.
 */
package com.pelredor.six.demo.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 一段时间没有扫描结果时关闭扫描页
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(Activity activity) {
        finisher = activity::finish;
        onActivity();
    }

    /**
     * 有扫描结果时重新计时
     */
    public void onActivity() {
        // Removing the pending finish first keeps only one scheduled at a time.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
