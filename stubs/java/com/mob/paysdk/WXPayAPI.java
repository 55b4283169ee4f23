// Stand-in for the MobPay billing SDK's WeChat Pay API, written from the app's calls (see MobPayAPI).
package com.mob.paysdk;

public class WXPayAPI extends MobPayAPI {
    WXPayAPI() {
    }
}
