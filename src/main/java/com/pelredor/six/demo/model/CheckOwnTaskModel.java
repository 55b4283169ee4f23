package com.pelredor.six.demo.model;

/**
 * 我发布的任务（没有用到的字段）
 */
public class CheckOwnTaskModel {
}
