// Stand-in for the ShareSDK PlatformDb, written from the app's calls: the account of one platform
// held on this device, an open id made at its first sign-in and kept in the app's preferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.UUID;

public class PlatformDb {

    private static final String PREFS = "sharesdk_standin";

    private final String platform;

    PlatformDb(String platform) {
        this.platform = platform;
    }

    void signIn() {
        if (getUserId() == null) {
            prefs().edit().putString(platform, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    /** The open id, or null before the first sign-in. */
    public String getUserId() {
        return prefs().getString(platform, null);
    }

    public String getUserName() {
        String id = getUserId();
        return id == null ? null : platform + "用户" + id.substring(0, 6);
    }

    /** The device's account has no picture. */
    public String getUserIcon() {
        return "";
    }

    /** The device's account states no gender. */
    public String getUserGender() {
        return "";
    }

    private SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
