/*
 * Shows a paged, pull-to-refresh list of task flows for the logged-in user and opens order details
 * from it. A LoadAllTaskFlowPresenter is bound to the activity in onCreate. The refresh and
 * load-more listeners set in initViews ask it for a page, and LoadAllTaskSuccess hands each
 * returned list to the refresh layout. The field currentPage is shared by both listeners and that
 * callback. Without a logged-in user, refresh and item clicks open login instead, and the logout
 * button clears the stored session before doing the same.
 */
package com.pelredor.six.demo.activity.yezhu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.Constants;
import com.pelredor.six.demo.FastApp;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.orderdetails.OrderDetailsActivity;
import com.pelredor.six.demo.adapter.yezhu.YezhuAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.LoadAllTaskFlowContract;
import com.pelredor.six.demo.model.LoadAllTaskFlow;
import com.pelredor.six.demo.presenter.LoadAllTaskFlowPresenter;
import com.pelredor.six.demo.view.SixRefreshLayout;
import com.yanzhenjie.sofia.Sofia;

import java.util.List;

public class YezhuActivity extends BaseActivity implements LoadAllTaskFlowContract.View {


    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.refresh_layout)
    SixRefreshLayout refreshLayout;

    YezhuAdapter mAdapter;
    LoadAllTaskFlowContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LoadAllTaskFlowPresenter();
        // Binding this activity as the view lets the presenter deliver results through
        // LoadAllTaskSuccess.
        mPresenter.takeView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yezhu_order;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sofia gives the navigation bar a white background and lets the content extend under the
        // status bar.
        Sofia.with(this).navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null)).invasionStatusBar();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {


        mAdapter = new YezhuAdapter();
        refreshLayout.setAdapter(mAdapter);


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (App.user != null) {
                    // TextUtils.isEmpty treats null and "" alike, so items without a new task flow
                    // ignore the click.
                    if (!TextUtils.isEmpty(mAdapter.getData().get(position).getNewTaskFlow())) {

                        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                        // The details screen receives the flow value under the key "bianhao".
                        intent.putExtra("bianhao", mAdapter.getData().get(position).getNewTaskFlow());
                        mContext.startActivity(intent);
                    }
                } else {
                    App.startLoginActivity();
                }
            }
        });


        refreshLayout.setRefreshListener(() -> {

            // Refresh always restarts at page 1, with a page size of 10. Without a logged-in user
            // it opens login.
            currentPage = Constants.START_PAGE;
            if (App.user != null) {
                // The trailing 4 is passed unchanged on every request, here and in load more.
                mPresenter.LoadAllTask(Constants.START_PAGE, Constants.PAGE_SIZE, App.user.getToken(), App.user.getUserId(), 4);
            } else {
                App.startLoginActivity();
            }
        });
        refreshLayout.setLoadMoreListener(() -> {
            // The counter is raised before the request, so the success callback sees the page that
            // was asked for. For example, after a refresh at START_PAGE, the first load more
            // requests START_PAGE + 1.
            currentPage++;
            mPresenter.LoadAllTask(currentPage, Constants.PAGE_SIZE, App.user.getToken(), App.user.getUserId(), 4);
        });
        refreshLayout.autoRefresh();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Set by refresh, raised by load more, and read in LoadAllTaskSuccess to tag the returned list
     * with its page.
     */
    int currentPage;

    @OnClick({R.id.login_tuichu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tuichu:
                // Logout clears the in-memory user and token and removes "usersData" from the
                // "six" preferences. commit writes synchronously, so the entry is gone before the
                // login screen opens.
                App.user = null;
                SharedPreferences settings = getSharedPreferences("six", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                FastApp.setToken(null);
                editor.remove("usersData");
                editor.commit();
                App.startLoginActivity();
                break;
        }
    }

    private List<LoadAllTaskFlow> mData;

    @Override
    public void LoadAllTaskSuccess(List<LoadAllTaskFlow> data) {
        mData = data;
        // The list goes to the layout with currentPage as it stands when the response arrives.
        refreshLayout.onSuccess(data, currentPage);
    }
}
