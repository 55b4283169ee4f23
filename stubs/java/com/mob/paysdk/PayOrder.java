// Stand-in for the MobPay billing SDK's PayOrder, written from the app's calls.
package com.mob.paysdk;

public class PayOrder {
    private String orderNo;
    private int amount;
    private String subject;
    private String body;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
