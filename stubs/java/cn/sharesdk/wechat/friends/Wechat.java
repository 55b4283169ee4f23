// Stand-in for the ShareSDK WeChat platform, written from the app's calls: its name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
