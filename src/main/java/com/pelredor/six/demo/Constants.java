/*
 * Paging defaults: list requests start at page 1, 10 rows each.
 */
package com.pelredor.six.demo;

public class Constants {
    //第1页
    public  static final int START_PAGE = 1;
    //每页加载的数据条数
    public  static final int PAGE_SIZE = 10;

}
