/*
 * Pairs an order number string with an int amount; both are read-only after reflective filling.
 */
package com.pelredor.six.demo.model;

/**
 * 支付订单
 */
public class userPayOrders {
    private String orderNumber;
    private int amount;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getAmount() {
        return amount;
    }
}
