package com.pelredor.six.demo.network;

/**
 * 服务器返回的统一格式：code 为 200 时 data 是结果，否则 message 说明错误
 */
public class Result<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
