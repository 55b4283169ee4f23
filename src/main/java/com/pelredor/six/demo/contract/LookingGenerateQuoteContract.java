package com.pelredor.six.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;
import com.pelredor.six.demo.model.lookingGenerateQuoteModel;

public class LookingGenerateQuoteContract {
    public interface Presenter extends RxPresenter<View>{
        /**
         * token comes first here, unlike most contracts where it is the last argument.
         */
        void LookingGenerateQuote(String token,String PhoneNumber,String orderId);
    }
    public interface View extends BaseView{
        void LookingGenerateQuoteSuccess(lookingGenerateQuoteModel data);
    }
}
