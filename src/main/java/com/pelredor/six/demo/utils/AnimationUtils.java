/*
 * Slides an ImageView down by 90% of its parent's height over 2 s at constant speed, then back up,
 * repeating indefinitely. REVERSE mode plays every other cycle backwards, so the view moves
 * smoothly up and down without jumping. X stays at 0.
 */
package com.pelredor.six.demo.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimationUtils {

    /**
     * 扫描线在父布局里上下不停移动
     */
    public static void ScaleUpDowm(ImageView view) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
