// Stand-in for the MobPay billing SDK's payment API, written from the app's calls: a payment is
// announced to onWillPay and then ends, on the main thread, as unsupported (no channel is open),
// unless a test has set PaySDK.paidForTests.
package com.mob.paysdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public abstract class MobPayAPI {

    MobPayAPI() {
    }

    public <T extends PayOrder> void pay(final T order, final OnPayListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A listener that answers true takes the payment over itself.
            if (!listener.onWillPay(UUID.randomUUID().toString(), order, this)) {
                listener.onPayEnd(PaySDK.paidForTests ? PayResult.PAYRESULT_OK : PayResult.PAY_RESULT_UNSUPPORT, order, this);
            }
        });
    }
}
