/*
 * Publishes a new task by forwarding publisher, location, style, house type, description, size and
 * images to the addTask endpoint, and sends the string result to addTaskSuccess. The arguments
 * keep the method's order, with token and userId ahead of size and images.
 */
package com.pelredor.six.demo.presenter;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.contract.AddTaskContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class AddTaskPresenter extends BasePresenter<AddTaskContract.View> implements AddTaskContract.Presenter {

    @Override
    public void addTask(String publisher, String location, String decorationStyle, String houseType, String description, String token, String userId, String size, String images) {

        mCompositeDisposable.add(mRetrofit.create(Apis.main.class)
                .addTask(publisher, location, decorationStyle, houseType, description,token,userId,size,images)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, false) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        // Reached only after the result handler has let a value through; failures
                        // go to CustomSubscriber's onError instead.
                        mView.addTaskSuccess(data);
                    }
                }));

    }

}
