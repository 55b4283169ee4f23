package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadSystemMessage;

import java.util.List;

public class LoadSystemMessageListContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Paging only, no token or phone number; pageSize precedes pageIndex, both ints.
         */
        void LoadSystemMessageList(int pageSize, int pageIndex);
    }
    public interface View extends BaseView{
        void LoadSystemMessageListSuccess(List<LoadSystemMessage> systemMessages);
    }
}
