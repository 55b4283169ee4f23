/*
 * Posts an owner's score and comment for a task flow via ownerPostedComments on the main service
 * and forwards the String reply to OwnerPostedCommentsSuccess.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.OwnerPostedCommentsContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class OwnerPostedCommentsPresenter extends BasePresenter<OwnerPostedCommentsContract.View> implements OwnerPostedCommentsContract.Presenter {
    @Override
    public void OwnerPostedComments(String newTaskFlow, int score, String commentsContent, String token, String userId) {
        // score is an int and goes to the service as received; nothing here limits its range, so a
        // value such as 0 or 6 is sent as is.
        mCompositeDisposable.add(mRetrofit.create(Apis.main.class).ownerPostedComments(newTaskFlow,score,commentsContent,token,userId)
        .compose(RxScheduler.flowableTransformerIoToMain())
        .compose(RxScheduler.handleResult())
        .subscribeWith(new CustomSubscriber<String>(mView,false){
            @Override
            public void onNext(String data) {
                super.onNext(data);
                mView.OwnerPostedCommentsSuccess(data);
            }
        }));
    }
}
