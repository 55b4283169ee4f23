/*
 * Demo screen that sends one GET and one POST through a presenter when their buttons are tapped,
 * and writes each reply into its own TextView. The presenter is created and attached in onCreate
 * and detached in onDestroy. Replies arrive through getDataSuccess and postDataSuccess.
 */
package com.pelredor.six.demo.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.demo.contract.DemoNetWorkActivityContract;
import com.pelredor.six.demo.demo.presenter.DemoNetworkActivityPresenter;

public class DemoNetworkActivity extends BaseActivity implements DemoNetWorkActivityContract.View {

    @BindView(R.id.get_text_view)
    TextView getTextView;
    @BindView(R.id.post_text_view)
    TextView postTextView;

    DemoNetWorkActivityContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DemoNetworkActivityPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_network;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        initToolBar("网络请求", true);
    }

    @Override
    public void getDataSuccess(String data) {
        // Each GET reply replaces the text of the previous one.
        getTextView.setText(data);
    }

    @Override
    public void postDataSuccess(String data) {
        postTextView.setText(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view that was attached in onCreate.
        presenter.dropView();
    }

    @OnClick({R.id.get_button, R.id.post_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_button:
                // Each button sends a fixed name and age as sample request parameters.
                presenter.testGet("张三", 28);
                break;
            case R.id.post_button:
                presenter.testPost("李四", 32);
                break;
        }
    }

}
