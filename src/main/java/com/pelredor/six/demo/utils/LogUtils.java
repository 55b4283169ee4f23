/*
 * Logs error-level messages under one fixed tag; String.valueOf turns a null message into the text
 * "null".
 */
package com.pelredor.six.demo.utils;

import android.util.Log;

import com.pelredor.six.demo.FastApp;

/**
 * 日志，只在 debug 模式下输出
 */
public class LogUtils {
    private static final String TAG = "six";

    public static void e(String msg) {
        if (FastApp.isDebug()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
