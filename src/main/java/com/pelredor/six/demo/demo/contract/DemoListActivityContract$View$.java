package com.pelredor.six.demo.demo.contract;

import com.pelredor.six.demo.base.BaseView;

import java.util.List;

public class DemoListActivityContract$View$ implements BaseView {
    /**
     * A static form of the default method that takes the view first, with an empty body.
     */
    public static void getDataSuccess(DemoListActivityContract.View view, List data, int currentPage){}
}
