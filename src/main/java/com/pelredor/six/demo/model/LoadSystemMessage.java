package com.pelredor.six.demo.model;

/**
 * 系统消息（没有用到的字段）
 */
public class LoadSystemMessage {
}
