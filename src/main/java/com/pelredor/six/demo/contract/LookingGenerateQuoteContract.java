/*
 * Pairs the LookingGenerateQuote request with a View callback that receives a single
 * lookingGenerateQuoteModel, not a list.
 */
package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.lookingGenerateQuoteModel;

public class LookingGenerateQuoteContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * newTaskFlow comes first, then token and userId, all Strings.
         */
        void LookingGenerateQuote(String newTaskFlow,String token,String userId);
    }
    public interface View extends BaseView{
        /**
         * The lower-case type name is the imported model class, not a primitive or a String.
         */
        void LookingGenerateQuoteSuccess(lookingGenerateQuoteModel data);
    }
}
