package com.pelredor.six.demo.model;

/**
 * 任务步骤列表（没有用到的字段）
 */
public class SelProcessMainListModel {
}
