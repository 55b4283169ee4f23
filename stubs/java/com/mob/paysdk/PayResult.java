// Stand-in for the MobPay billing SDK's PayResult, written from the app's calls: the ways a
// payment ends.
package com.mob.paysdk;

public final class PayResult {
    public static final PayResult PAYRESULT_OK = new PayResult();
    public static final PayResult PAYRESULT_ERROR = new PayResult();
    public static final PayResult PAYRESULT_CANCEL = new PayResult();
    /** The payment channel is not open. */
    public static final PayResult PAY_RESULT_UNSUPPORT = new PayResult();

    private PayResult() {
    }
}
