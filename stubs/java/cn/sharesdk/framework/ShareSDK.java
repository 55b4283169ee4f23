// Stand-in for the ShareSDK sign-in (QQ / WeChat are not reached from here), written from the
// app's calls: gives the platform of that name, which signs in the account held on this device.
package cn.sharesdk.framework;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
