/*
 * Starts device vibration through the system vibrator service, for a fixed time or an on/off
 * pattern. The last Vibrator fetched is kept in a shared static field so vibrateStop can cancel
 * it; before any start, stopping does nothing.
 */
package com.pelredor.six.demo.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * vibrate utils
 * need vibrate permission
 * <uses-permission android:name="android.permission.VIBRATE" />
 */
public class VibrateUtils {

    private static Vibrator vibrator;

    // run once
    public static void vibrateOnce(Context context, int millisecond) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millisecond);
    }

    // run complicated
    public static void vibrateComplicated(Context context, long[] pattern, int repeate) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // As in the platform Vibrator API, repeate is the pattern index to loop from, and -1 plays
        // the pattern once.
        vibrator.vibrate(pattern, repeate);
    }

    public static void vibrateStop() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
