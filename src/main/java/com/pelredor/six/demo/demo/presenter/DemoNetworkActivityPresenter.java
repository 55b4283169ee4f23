/*
 * Runs two demo requests, a GET and a POST, through the DemoService Retrofit interface, each with
 * a name and an age. Both use the same chain: IO-to-main scheduling, then handleResult, then a
 * CustomSubscriber built with the view and true. The chains differ only in the service method and
 * in which view callback receives the string result.
 */
package com.pelredor.six.demo.demo.presenter;

import com.pelredor.six.demo.base.BasePresenter;
import com.pelredor.six.demo.demo.DemoApis;
import com.pelredor.six.demo.demo.contract.DemoNetWorkActivityContract;
import com.pelredor.six.demo.network.CustomSubscriber;
import com.pelredor.six.demo.network.RxScheduler;

public class DemoNetworkActivityPresenter extends BasePresenter<DemoNetWorkActivityContract.View>
        implements DemoNetWorkActivityContract.Presenter {
    @Override
    public void testGet(String name, int age) {
        // The disposable is kept in mCompositeDisposable, so repeated calls add one more
        // subscription each until they are disposed.
        mCompositeDisposable.add(mRetrofit.create(DemoApis.DemoService.class)
                .getTest(name, age)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, true) {
                    @Override
                    public void onNext(String result) {
                        // The GET result goes to getDataSuccess before the base subscriber's
                        // onNext runs.
                        mView.getDataSuccess(result);
                        super.onNext(result);
                    }
                }));
    }

    @Override
    public void testPost(String name, int age) {
        mCompositeDisposable.add(mRetrofit.create(DemoApis.DemoService.class)
                .postTest(name, age)
                .compose(RxScheduler.flowableTransformerIoToMain())
                .compose(RxScheduler.handleResult())
                .subscribeWith(new CustomSubscriber<String>(mView, true) {
                    @Override
                    public void onNext(String result) {
                        // The POST result goes to postDataSuccess instead, so the view can tell
                        // the two replies apart.
                        mView.postDataSuccess(result);
                        super.onNext(result);
                    }
                }));
    }
}
