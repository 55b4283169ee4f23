/*
 * Unchecked exception that keeps a numeric code next to its message, so handlers can branch on
 * getCode().
 */
package com.pelredor.six.demo.network.exception;

/**
 * 服务器返回 code 不为 200 时的异常
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
