/*
 * Pairs the OwnerPostedComments request with a View callback that receives the returned message as
 * a String.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class OwnerPostedCommentsContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * score is the only int and comes second, after newTaskFlow.
         */
        void OwnerPostedComments(String newTaskFlow,int score,String commentsContent,String token,String userId);
    }

    public interface View extends BaseView{
        void OwnerPostedCommentsSuccess(String returnMessage);
    }
}
