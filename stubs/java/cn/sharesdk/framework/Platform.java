// Stand-in for the ShareSDK Platform (QQ / WeChat sign-in is not rebuilt here), written from the
// app's calls: showUser signs in the account held on this device for this platform and calls the
// listener back on the main thread with its user info, as the SDK does after a sign-in.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to skip the platform's own client; the stand-in signs in without any client. */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            db.signIn();
            if (listener != null) {
                HashMap<String, Object> user = new HashMap<>();
                user.put("nickname", db.getUserName());
                user.put("icon", db.getUserIcon());
                user.put("gender", db.getUserGender());
                listener.onComplete(this, ACTION_USER_INFOR, user);
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }
}
