// Replacement for the Sofia status-bar library's Bar, written from the app's calls: each call
// sets the window's system bars as far as the API level allows, and returns the bar for chaining.
package com.yanzhenjie.sofia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Bar {

    private final Window window;

    Bar(Window window) {
        this.window = window;
    }

    /** A colour drawable becomes the navigation bar's colour (API 21+). */
    public Bar navigationBarBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 21 && drawable instanceof ColorDrawable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(((ColorDrawable) drawable).getColor());
        }
        return this;
    }

    /** The content is laid out under a see-through status bar. */
    public Bar invasionStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return this;
    }

    /** Dark status-bar icons and text, for a light background (API 23+). */
    public Bar statusBarDarkFont() {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }
}
