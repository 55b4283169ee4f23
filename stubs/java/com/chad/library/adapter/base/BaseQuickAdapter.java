// Replacement for the BaseRecyclerViewAdapterHelper library's BaseQuickAdapter, written from the
// app's calls: a RecyclerView.Adapter over a live data list with one item layout, header views,
// an empty view, item / item-child click listeners and a load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int EMPTY_VIEW = 0x333;

    private static final int LOAD_MORE_READY = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;

    private LinearLayout mHeaderLayout;
    private boolean mHeadAndEmptyEnable;
    private int mEmptyLayoutResId;
    private int mInflatedEmptyResId;
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LOAD_MORE_READY;
    private TextView mLoadMoreView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /** The live list: changes made to it show after a notify call. */
    public List<T> getData() {
        return mData;
    }

    /** Shows the given list itself (not a copy). */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LOAD_MORE_READY;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        // This notifies the whole data set, so every row rebinds; the library notifies only the
        // inserted range, which animates just the new rows.
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /** Headers stack in one row above the data; returns the header's index among them. */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Whether the headers stay above the empty view; this adapter has no footer views. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    /** Shown while the data is empty; inflated when the row is bound. */
    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /** Enables load more: the footer row asks the listener for the next page when it is bound. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoadMoreStatus = LOAD_MORE_READY;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** Makes the footer ready to ask again, unless a request is under way. */
    public void notifyLoadMoreToLoading() {
        if (mLoadMoreStatus != LOAD_MORE_LOADING) {
            setLoadMoreStatus(LOAD_MORE_READY);
        }
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_READY);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_MORE_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LOAD_MORE_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
        // Each load-more state change here rebinds every row, where the library refreshes only the
        // footer row.
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return mEmptyLayoutResId != 0 && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (showsEmpty()) {
            return mHeadAndEmptyEnable && position < headers ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < headers) {
            return HEADER_VIEW;
        }
        return position - headers < mData.size() ? 0 : LOADING_VIEW;
    }

    /**
     * No span lookup is set here, so under a GridLayoutManager the header, empty and footer rows
     * each take one cell; the library makes them span the full width.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = detach(mHeaderLayout);
        } else if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout == null) {
                mEmptyLayout = new FrameLayout(mContext);
                mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view = detach(mEmptyLayout);
        } else if (viewType == LOADING_VIEW) {
            if (mLoadMoreView == null) {
                mLoadMoreView = new TextView(mContext);
                mLoadMoreView.setGravity(Gravity.CENTER);
                mLoadMoreView.setTextColor(Color.GRAY);
                int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
                mLoadMoreView.setPadding(0, padding, 0, padding);
                mLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A failed page is asked for again on a tap.
                mLoadMoreView.setOnClickListener(v -> {
                    if (mLoadMoreStatus == LOAD_MORE_FAIL) {
                        loadMoreComplete();
                    }
                });
            }
            view = detach(mLoadMoreView);
        } else {
            view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        }
        // This stub always builds a plain BaseViewHolder, so K must be BaseViewHolder itself; the
        // library creates the adapter's own K subclass by reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                break;
            case EMPTY_VIEW:
                if (mInflatedEmptyResId != mEmptyLayoutResId) {
                    mEmptyLayout.removeAllViews();
                    LayoutInflater.from(mContext).inflate(mEmptyLayoutResId, mEmptyLayout, true);
                    mInflatedEmptyResId = mEmptyLayoutResId;
                }
                break;
            case LOADING_VIEW:
                bindLoadMoreView();
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(
                            this, v, holder.getLayoutPosition() - getHeaderLayoutCount()));
                }
        }
    }

    /** The footer shows the load-more state; once shown while ready it asks for the next page. */
    private void bindLoadMoreView() {
        // The footer is a plain text row with fixed strings, unlike the library's default
        // load-more view, which has its own layout with a progress indicator.
        mLoadMoreView.setText(mLoadMoreStatus == LOAD_MORE_FAIL ? "加载失败，点击重试"
                : mLoadMoreStatus == LOAD_MORE_END ? "没有更多数据了" : "正在加载...");
        if (mLoadMoreStatus == LOAD_MORE_READY) {
            mLoadMoreStatus = LOAD_MORE_LOADING;
            mRecyclerView.post(() -> mLoadMoreListener.onLoadMoreRequested());
        }
    }
}
