package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class AddTaskContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * All nine arguments are Strings, price and type included, so order mistakes still
         * compile.
         */
        void addTask(String startTime, String endTime, String picture, String identity, String title, String from, String producer, String price, String type);
    }

    public interface View extends BaseView{
        void addTaskSuccess(String result);
    }
}
