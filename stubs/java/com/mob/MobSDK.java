// Stand-in for the MobSDK core (QQ / WeChat sign-in is not rebuilt here), written from the app's
// calls: init keeps the application context that the sign-in stand-in stores its accounts with.
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
