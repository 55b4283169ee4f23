/*
 * Settings screen that lets the user log out or check for an app update. Tapping the update entry
 * builds an update description and compares its version code with the installed one. If the
 * installed one is older, a dialog asks to download; confirming requests storage permission, then
 * reuses or creates a stored download record keyed by the update id. A forced update then shows a
 * progress dialog, while an optional one hands the record to a background service. Logging out
 * clears the in-memory user, the token and the saved user data before opening login.
 */
package com.pelredor.six.demo.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.FastApp;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.CheckVersionContract;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.db.utils.DBUtils;
import com.pelredor.six.demo.dialog.DownloadProgressDialog;
import com.pelredor.six.demo.model.UpdateInfo;
import com.pelredor.six.demo.network.download.DownState;
import com.pelredor.six.demo.network.download.DownloadApkService;
import com.pelredor.six.demo.presenter.CheckVersionPresenter;
import com.pelredor.six.demo.utils.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class SheZhiActivity extends BaseActivity implements CheckVersionContract.View {

    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;

    @BindView(R.id.login_tuichu)
    TextView loginTuichu;
    @BindView(R.id.banquanxinxi)
    LinearLayout banquanxinxi;
    @BindView(R.id.guanyuwomen)
    LinearLayout guanyuwomen;

    CheckVersionContract.Presenter mPresenter;
    RxPermissions rxPermissions;
    /**
     * Copied into each update built on click; while false, the update dialog offers a cancel
     * button and the download runs in the service.
     */
    boolean forced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("设置", true);
        mPresenter = new CheckVersionPresenter();
        mPresenter.takeView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shezhi_set;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        rxPermissions = new RxPermissions(this);

    }

    /**
     * A forced update gets no cancel button and cannot be dismissed by back or an outside tap, so
     * the only way out is the download button.
     */
    private void showUpdateDialog(UpdateInfo updateInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage(updateInfo.getContent())
                .setPositiveButton("下载", (dialog, which) -> {
                    dialog.dismiss();
                    getPermissions(updateInfo);
                });

        if (updateInfo.isForced()) {
            builder.setCancelable(false);

        } else {
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
        }


        builder.create().show();


    }

    /**
     * A denied permission shows the update dialog again, so a forced update keeps asking until
     * storage access is granted.
     */
    private void getPermissions(UpdateInfo updateInfo) {
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // An existing record for this update id is reused as is, so a second tap
                        // does not add a duplicate row or reset its saved path and state.
                        DownLoadInfo downLoadInfo = DBUtils.queryById(updateInfo.getId(), DownLoadInfo.class);
                        if (downLoadInfo == null) {
                            downLoadInfo = new DownLoadInfo(updateInfo.getDownUrl());
                            downLoadInfo.setId(updateInfo.getId());
                            downLoadInfo.setState(DownState.START);
                            // The file name joins the app name and the version name, e.g. version
                            // "1.1" gives the app name followed by "1.1.apk" in the public
                            // Downloads folder.
                            File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.getAppName(this) + updateInfo.getVersionName() + ".apk");
                            downLoadInfo.setSavePath(outputFile.getAbsolutePath());
                            DBUtils.insertData(downLoadInfo);
                        }
                        // Forced updates download in a dialog in front of the screen; optional
                        // ones run in the service so the user can keep using the app.
                        if (updateInfo.isForced()) {
                            showDownLoadDialog(downLoadInfo);
                        } else {
                            startDownloadApk(downLoadInfo);
                        }
                    } else {
                        showUpdateDialog(updateInfo);

                    }
                });
    }

    private void showDownLoadDialog(DownLoadInfo downLoadInfo) {
        DownloadProgressDialog downloadProgressDialog = DownloadProgressDialog.newInstance(downLoadInfo);
        downloadProgressDialog.show(getSupportFragmentManager(), "DownloadProgressDialog");
    }

    /**
     * The record travels as an intent extra under the key the service reads it from.
     */
    private void startDownloadApk(DownLoadInfo downLoadInfo) {
        Intent intent = new Intent(this, DownloadApkService.class);
        intent.putExtra(DownloadApkService.DOWN_LOAD_PARAM, downLoadInfo);
        startService(intent);
    }

    @OnClick({R.id.guanyuwomen, R.id.login_tuichu, R.id.banquanxinxi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.banquanxinxi:
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setVersionName("1.1");
                updateInfo.setVersionCode(2);
                updateInfo.setForced(forced);
                updateInfo.setId(2);
                updateInfo.setContent("版本更新的内容");
                updateInfo.setUpdateTime("2018年2月14日");
                updateInfo.setDownUrl("https://qd.myapp.com/myapp/qqteam/Androidlite/qqlite_3.6.2.691_android_r109880_GuanWang_537053371_release_10000484.apk");
                int versionCode = AppUtils.getVersionCode(this);
                // Only an older install sees the dialog; with the update's code of 2, an installed
                // code of 1 prompts, while 2 or higher does nothing.
                if (versionCode < updateInfo.getVersionCode()) {
                    showUpdateDialog(updateInfo);
                }

                break;
            case R.id.guanyuwomen:
                ToastUtils.showShortToast(SheZhiActivity.this, "暂未开放");

                break;
            case R.id.login_tuichu:
                // The user, the token and the saved user data are all cleared so nothing from the
                // old session is left behind.
                App.user = null;
                SharedPreferences settings = getSharedPreferences("six", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                FastApp.setToken(null);
                editor.remove("usersData");
                // commit writes synchronously, so the removed user data is already on disk before
                // the login screen starts.
                editor.commit();
                App.startLoginActivity();
                break;
        }
    }

    @Override
    public void checkVersionSuccess(UpdateInfo updateInfo) {

    }
}
