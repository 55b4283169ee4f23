/*
 * Base for the app's activities. onCreate locks the screen to portrait, inflates getLayoutId(),
 * binds ButterKnife views and then calls initDatas followed by initViews, so subclasses can use
 * bound views in both hooks. The BaseView callbacks share one lazily created LoadingDialog, which
 * is dismissed in onDestroy, and errors are shown as short toasts. Extending RxAppCompatActivity
 * lets subscriptions be tied to this activity's lifecycle.
 */
package com.pelredor.six.demo.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.dialog.LoadingDialog;
import com.pelredor.six.demo.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {
    /**
     * Set to this in onCreate before initDatas, so subclasses and fragments can use it from the
     * first hook onward.
     */
    protected BaseActivity mContext;
    protected Toolbar mToolBar;
    protected AppCompatTextView mTitle;
    protected LoadingDialog loadingDialog;

    protected abstract void initDatas();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        mContext = this;
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // it must precede the init hooks that use them.
        ButterKnife.bind(this);
        initDatas();
        initViews();
    }
    /**
     * Does nothing if the layout has no mToolBar view. The title goes into the custom mTitle view,
     * and the toolbar's own title is blanked so it is not drawn twice.
     */
    protected void initToolBar(String title, Boolean backFlag){
        mToolBar=findViewById(R.id.mToolBar);
        if(mToolBar!=null) {
            mTitle=findViewById(R.id.mTitle);
            if(mTitle!=null) {
                mToolBar.setTitle("");
                mTitle.setText(title);
            }
            if(backFlag){
                mToolBar.setNavigationIcon(R.drawable.back_arrow);
            }
            setSupportActionBar(mToolBar);
            if(backFlag){
                // Navigation taps act like the system back button.
                mToolBar.setNavigationOnClickListener((view)->onBackPressed());
            }
        }
    }

    @Override
    public void showProgress() {
        LogUtils.e("--------------------------------------------------------------->showProgress--------------------------------------------------------------->");
        // The dialog is created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        // Creating the dialog here too means hideProgress called before showProgress does not fail
        // on a null dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.hide();
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog when the activity is destroyed keeps it from outliving its window.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
}
