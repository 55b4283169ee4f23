// Replacement for the Sofia status-bar library, written from the app's calls: returns the
// activity's Bar, which sets the window's system bars.
package com.yanzhenjie.sofia;

import android.app.Activity;

public final class Sofia {

    private Sofia() {
    }

    public static Bar with(Activity activity) {
        return new Bar(activity.getWindow());
    }
}
