/*
 * Base for fragments hosted in a BaseActivity. onAttach rejects any other host, and onViewCreated
 * binds ButterKnife to the fragment's view and then calls initDatas followed by initViews.
 * Progress calls go to the host activity, so fragments share its single loading dialog, while
 * errors are toasted only when a message is given. The ButterKnife binding is released in
 * onDestroyView.
 */
package com.pelredor.six.demo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements BaseView {
    /**
     * Set in onAttach, so it is available to every later lifecycle callback.
     */
    protected BaseActivity mContext;
    protected Toolbar mToolBar;
    protected AppCompatTextView mTitle;
    Unbinder unbinder;

    protected abstract void initDatas();


    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and the init hooks run from onViewCreated, which is called only when a subclass
        // returns a non-null view here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initDatas();
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws with a message when the host is not a BaseActivity; the cast below relies on this
        // check.
        if (!(context instanceof BaseActivity)) {
            throw new NullPointerException("BaseFragment的Activity容器必须是BaseActivity");
        }
        mContext = (BaseActivity) getActivity();

    }

    /**
     * Must be called once the view exists, for example from initViews. The toolbar becomes the
     * host activity's action bar, and back navigation goes to the host.
     */
    protected void initToolBar(String title, Boolean backFlag) {
        if (getView() == null) {
            throw new NullPointerException("view is null in this fragment");
        }
        mToolBar = getView().findViewById(R.id.mToolBar);
        if (mToolBar != null) {
            mTitle = getView().findViewById(R.id.mTitle);
            if (mTitle != null) {
                mToolBar.setTitle("");
                mTitle.setText(title);
            }
            if (backFlag) {
                mToolBar.setNavigationIcon(R.drawable.back_arrow);
            }
            mContext.setSupportActionBar(mToolBar);
            if (backFlag) {
                mToolBar.setNavigationOnClickListener((view) -> mContext.onBackPressed());
            }
        }
    }

    @Override
    public void showProgress() {
        LogUtils.e("--------------------------------------------------------------->showProgress--------------------------------------------------------------->");
        // Uses the host's dialog, so a fragment and its activity show one indicator.
        mContext.showProgress();
    }

    @Override
    public void hideProgress() {
        mContext.hideProgress();
    }

    @Override
    public void onError(String msg) {
        // A null message shows no toast.
        if (null != msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        if (null != msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases references to the bound views when the view is torn down, while the fragment
        // itself may live on.
        unbinder.unbind();
    }
}
