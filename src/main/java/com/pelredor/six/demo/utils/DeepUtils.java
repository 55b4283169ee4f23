/*
 * Plays a 200 ms beep on the music stream at full volume through one lazily created ToneGenerator
 * shared by all calls. When asked, it also passes 200 to VibrateUtils.vibrateOnce; the context is
 * used only for that.
 */
package com.pelredor.six.demo.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 扫码成功的提示音和震动
 */
public class DeepUtils {
    private static ToneGenerator toneGenerator;

    public static void playBeep(Context context, boolean vibrate) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        if (vibrate) {
            VibrateUtils.vibrateOnce(context, 200);
        }
    }
}
