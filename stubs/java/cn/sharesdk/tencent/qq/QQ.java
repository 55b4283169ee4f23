// Stand-in for the ShareSDK QQ platform, written from the app's calls: its name.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
