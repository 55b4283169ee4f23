/*
 * Shows a paged list in a pull-to-refresh layout and fills it from a presenter. A refresh resets
 * currentPage to the start page and a load-more advances it. Both then ask the presenter for that
 * page, which answers through getDataSuccess or onErrorInfo. The presenter is attached in
 * initDatas and detached in onDestroy. The listeners set in initViews call it, so it must exist
 * before the first refresh fires.
 */
package com.pelredor.six.demo.demo.activity;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.pelredor.six.demo.Constants;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.demo.adapter.DemoListActivityAdapter;
import com.pelredor.six.demo.demo.contract.DemoListActivityContract;
import com.pelredor.six.demo.demo.model.DemoItem;
import com.pelredor.six.demo.demo.presenter.DemoListActivityPresenter;
import com.pelredor.six.demo.view.SixRefreshLayout;

import java.util.List;

public class DemoListActivity extends BaseActivity implements DemoListActivityContract.View {
    @BindView(R.id.refresh_layout)
    SixRefreshLayout refreshLayout;

    DemoListActivityAdapter mAdapter;
    DemoListActivityContract.Presenter presenter;

    /**
     * Page last requested; the refresh and load-more listeners set it, and a failure steps it
     * back.
     */
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_list;
    }

    @Override
    protected void initDatas() {
        presenter = new DemoListActivityPresenter();
        presenter.takeView(this);

    }

    @Override
    protected void initViews() {
        initToolBar("列表的使用", true);
        mAdapter = new DemoListActivityAdapter();
        refreshLayout.setAdapter(mAdapter);
        // Toasts the title of the tapped row, read by position from the adapter's current data.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Toast.makeText(mContext, mAdapter.getData().get(position).getTitle(), Toast.LENGTH_SHORT).show();
        });
        refreshLayout.setRefreshListener(() -> {
            currentPage = Constants.START_PAGE;
            presenter.getListData(currentPage, Constants.PAGE_SIZE);
        });
        refreshLayout.setLoadMoreListener(() -> {
            currentPage++;
            presenter.getListData(currentPage, Constants.PAGE_SIZE);
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void getDataSuccess(List<DemoItem> data, int currentPage) {
        refreshLayout.onSuccess(data, currentPage);
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        super.onErrorInfo(msg, code);
        refreshLayout.onError();
        // A failed load-more page is asked for again by the next one; a refresh is page 1.
        if (currentPage > Constants.START_PAGE) {
            currentPage--;
        }
    }

    @Override
    public void onError(String msg) {
        // Sends plain errors through onErrorInfo with code -1, so the layout error state and the
        // page rollback run the same way.
        onErrorInfo(msg, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dropView();
    }
}
