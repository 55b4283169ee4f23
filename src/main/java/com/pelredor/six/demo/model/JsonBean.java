package com.pelredor.six.demo.model;

/**
 * 省市区数据（没有用到的字段）
 */
public class JsonBean {
}
