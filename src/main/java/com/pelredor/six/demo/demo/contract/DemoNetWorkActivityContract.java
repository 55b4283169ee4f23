/*
 * Pairs a demo view with a presenter whose testGet and testPost each send a name and an age; the
 * view gets each string result through its own callback.
 */
package com.pelredor.six.demo.demo.contract;

import com.pelredor.six.demo.base.BaseView;
import com.pelredor.six.demo.base.RxPresenter;

public class DemoNetWorkActivityContract {
    public interface View extends BaseView {
        void getDataSuccess(String result);

        void postDataSuccess(String result);
    }

    public interface Presenter extends RxPresenter<View> {
        void testGet(String name, int age);

        void testPost(String name, int age);
    }
}
