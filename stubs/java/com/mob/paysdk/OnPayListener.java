// Stand-in for the MobPay billing SDK's OnPayListener, written from the app's calls.
package com.mob.paysdk;

public interface OnPayListener<T> {
    /** Called before paying; true means the caller takes the payment over. */
    boolean onWillPay(String ticketId, T order, MobPayAPI api);

    void onPayEnd(PayResult result, T order, MobPayAPI api);
}
