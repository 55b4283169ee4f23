/*
 * Shows a toast from any thread through the application context: short for success, long for
 * errors.
 */
package com.pelredor.six.demo.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelredor.six.demo.App;

/**
 * 不需要 Context 的提示，任意线程都可调用
 */
public class ToastUtils {
    public static void success(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void error(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // A toast has to be made on a looper thread, so calls from other threads are posted to the
        // main looper instead of run in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.getContext(), msg, duration).show());
        }
    }
}
