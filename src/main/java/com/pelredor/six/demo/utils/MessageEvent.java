/*
 * Holds one string, set only by the constructor and read back through getMessage.
 */
package com.pelredor.six.demo.utils;

/**
 * RxBus 传递的事件
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
