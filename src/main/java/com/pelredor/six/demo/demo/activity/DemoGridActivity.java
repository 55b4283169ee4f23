/*
 * Two-column paged list that acts as the view side of the list contract. initDatas attaches a
 * DemoListActivityPresenter. initViews wires pull-to-refresh to reload from Constants.START_PAGE
 * and load-more to fetch the next page, then starts a refresh automatically. The presenter replies
 * through getDataSuccess, which replaces or appends rows by page number, or through onError and
 * onErrorInfo, which close the pending refresh or load-more as failed. onDestroy detaches the
 * presenter.
 */
package com.pelredor.six.demo.demo.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelredor.six.demo.Constants;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.demo.adapter.DemoListActivityAdapter;
import com.pelredor.six.demo.demo.contract.DemoListActivityContract;
import com.pelredor.six.demo.demo.model.DemoItem;
import com.pelredor.six.demo.demo.presenter.DemoListActivityPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class DemoGridActivity extends BaseActivity implements
        DemoListActivityContract.View {

    @BindView(R.id.recycler_view) RecyclerView gridView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    DemoListActivityAdapter mAdapter;
    DemoListActivityContract.Presenter presenter;

    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected int getLayoutId() {
        return R.layout.demo_activity_grid;
    }

    @Override protected void initDatas() {
        presenter = new DemoListActivityPresenter();
        presenter.takeView(this);
    }

    @Override protected void initViews() {
        initToolBar("列表的使用",true);
        mAdapter = new DemoListActivityAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            currentPage = Constants.START_PAGE;
            // Load-more stays off until getDataSuccess sees whether the first page came back full.
            refreshLayout.setEnableLoadmore(false);
            presenter.getListData(currentPage, Constants.PAGE_SIZE);
        });
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The page counter moves forward before the request is made, which is why a failed
            // load-more steps it back.
            currentPage++;
            presenter.getListData(currentPage, Constants.PAGE_SIZE);
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void getDataSuccess(List<DemoItem> data, int currentPage) {
        if (refreshLayout.isEnabled()) {
            // The page number the presenter passes back decides between replacing and appending. A
            // first page shorter than PAGE_SIZE leaves load-more disabled, because no further page
            // can follow.
            if (currentPage == Constants.START_PAGE) {
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadmore(data.size() < Constants.PAGE_SIZE ?false:true);
                // The old rows are cleared before addData below, so a refresh replaces the list
                // instead of extending it.
                mAdapter.getData().clear();
            } else {
                // A full page leaves load-more available, and a short page marks the end of the
                // data.
                if (data.size() >= Constants.PAGE_SIZE) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        }
        mAdapter.addData(data);
        // The empty view is set only when the adapter still has no rows after adding.
        if (mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.empty_view);
        }
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        super.onErrorInfo(msg, code);
        // A failed refresh leaves currentPage alone, because the refresh has already reset it to
        // START_PAGE.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadmore(false);
            // The failed page is asked for again by the next load-more.
            currentPage--;
        }
    }

    @Override
    public void onError(String msg) {
        // Passes the code -1, so both error callbacks end the pending refresh or load-more the
        // same way.
        onErrorInfo(msg, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with takeView in initDatas.
        presenter.dropView();
    }
}
