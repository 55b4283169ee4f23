// Stand-in for the MobPay billing SDK's Alipay API, written from the app's calls (see MobPayAPI).
package com.mob.paysdk;

public class AliPayAPI extends MobPayAPI {
    AliPayAPI() {
    }
}
