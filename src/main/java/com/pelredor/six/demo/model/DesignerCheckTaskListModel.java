package com.pelredor.six.demo.model;

/**
 * 设计师的任务列表（没有用到的字段）
 */
public class DesignerCheckTaskListModel {
}
