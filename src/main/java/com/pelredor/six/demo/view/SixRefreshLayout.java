/*
 * Shows a paged list with pull-to-refresh and load-more by nesting a RecyclerView inside a
 * SwipeRefreshLayout inside this FrameLayout. Callers must call setAdapter first, because
 * setEmptyView, setLoadMoreListener, onSuccess and onError throw otherwise. After each page
 * request, callers report the result through onSuccess with the page number, or through onError. A
 * page equal to startPage replaces all rows. Any other page is appended, and its size compared
 * with pageSize decides whether more pages may follow.
 */
package com.pelredor.six.demo.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelredor.six.demo.R;

import java.util.Collection;

public class SixRefreshLayout extends FrameLayout {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * A page with fewer items than this counts as the last one; with 10, a page of 7 items ends
     * load-more.
     */
    private int pageSize = 10;
    /**
     * Page number that onSuccess treats as a refresh; set it to 0 if paging starts at 0.
     */
    private int startPage = 1;

    public SixRefreshLayout(@NonNull Context context) {
        super(context, null);
        initViews(context);
    }

    public SixRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    public SixRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    private void initViews(Context context) {
        mRefreshLayout = new SwipeRefreshLayout(context);
        // Stays disabled until setRefreshListener runs; onSuccess also reads this flag to decide
        // whether to manage refresh and load-more state at all.
        mRefreshLayout.setEnabled(false);
        addView(mRefreshLayout);
        mRecyclerView = new RecyclerView(context);
        mRefreshLayout.addView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void autoRefresh() {
        // The spinner and the listener call run later from the view's message queue, not during
        // this call.
        mRefreshLayout.post(() -> {
            mRefreshLayout.setRefreshing(true);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // Binding lets the adapter place its empty view and load-more footer in this RecyclerView;
        // the loading layout then shows until the first onSuccess or onError.
        this.mAdapter.bindToRecyclerView(mRecyclerView);
        setEmptyView(R.layout.loading_view);
    }

    public void setEmptyView(int emptyView) {
        if (mAdapter == null) {
            throw new NullPointerException("setEmptyView must after setAdapter");
        }
        mAdapter.setEmptyView(emptyView);
    }

    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    private onRefreshListener refreshListener;

    public interface onRefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(@NonNull onRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(refreshListener::onRefresh);
    }

    public interface onLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(@NonNull onLoadMoreListener loadMoreListener) {
        if (mAdapter == null) {
            throw new NullPointerException("setLoadMoreListener must after setAdapter");
        }
        mAdapter.setOnLoadMoreListener(loadMoreListener::onLoadMore, mRecyclerView);
    }

    public void onSuccess(Collection collection, int currentPage) {
        if (mAdapter == null) {
            throw new NullPointerException("onSuccess must after setAdapter");
        }
        // With no refresh listener set, the paging bookkeeping is skipped and every call only
        // appends.
        if (mRefreshLayout.isEnabled()) {
            if (currentPage == startPage) {
                setRefreshing(false);
                mAdapter.notifyLoadMoreToLoading();
                // Cleared here and the adapter told, then refilled by addData below, so a refresh
                // never keeps stale rows.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                // Load-more is allowed only if the first page was full: with pageSize 10, 10 items
                // allow a next request and 6 do not.
                mAdapter.setEnableLoadMore(collection.size() >= pageSize);
            } else {
                // A full page lets further pages be requested; a short page, such as 3 of 10, ends
                // loading.
                if (collection.size() >= pageSize) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }
        mAdapter.addData(collection);
        // An empty list after appending means nothing came back, so the empty layout replaces the
        // loading one.
        if (mAdapter.getData().isEmpty()) {
            setEmptyView(R.layout.empty_view);
        }
    }

    public void onError() {
        if (mAdapter == null) {
            throw new NullPointerException("onError must after setAdapter");
        }
        // Refreshing, or nothing loaded yet, means the first page failed; otherwise the failure
        // belongs to a load-more request.
        if (isRefreshing() || mAdapter.getData().isEmpty()) {
            // Rows already shown stay visible after a failed refresh; the error layout appears
            // only when nothing is shown.
            if (mAdapter.getData().isEmpty()) {
                setEmptyView(R.layout.error_view);
            }
            setRefreshing(false);
        } else {
            // Only a failed later page reaches here, so the list keeps its rows and only the
            // load-more footer changes state.
            mAdapter.loadMoreFail();
        }
    }
}
