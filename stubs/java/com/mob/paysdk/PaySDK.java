// Stand-in for the MobPay billing SDK (payments are not rebuilt here), written from the app's
// calls: gives the Alipay or WeChat Pay API, both of which end every payment unpaid.
package com.mob.paysdk;

public final class PaySDK {

    /** Only tests set this, to have payments answer paid. */
    public static volatile boolean paidForTests;

    private PaySDK() {
    }

    public static <T extends MobPayAPI> T createMobPayAPI(Class<T> type) {
        return type.cast(type == WXPayAPI.class ? new WXPayAPI() : new AliPayAPI());
    }
}
