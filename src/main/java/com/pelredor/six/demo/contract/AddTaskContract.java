package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class AddTaskContract {
    public interface Presenter extends RxPresenter<View> {
        /**
         * All nine arguments are Strings, size included, so order mistakes still
         * compile.
         */
        void addTask(String publisher, String location, String decorationStyle, String houseType, String description, String token, String userId, String size, String images);
    }

    public interface View extends BaseView{
        void addTaskSuccess(String result);
    }
}
