package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.LoadSystemMessage;

import java.util.List;

public class LoadSystemMessageListContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * Paging only, no token or user id; pageNum precedes pageSize, both ints.
         */
        void LoadSystemMessageList(int pageNum, int pageSize);
    }
    public interface View extends BaseView{
        void LoadSystemMessageListSuccess(List<LoadSystemMessage> systemMessages);
    }
}
