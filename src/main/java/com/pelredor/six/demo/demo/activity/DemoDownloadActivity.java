/*
 * Screen that lists stored download records and offers an app-update flow. initDatas reads every
 * DownLoadInfo row, seeding four sample rows first when the table is empty, and copies them into
 * mDatas. initViews creates the RxPermissions instance used later and hands mDatas to the adapter.
 * Each button builds the same fixed UpdateInfo and changes only the forced flag. When the
 * installed version is older, a dialog offers the download and storage permission is requested. A
 * record for the update id is then loaded or created, and the download runs in a progress dialog
 * (forced) or in DownloadApkService (normal).
 */
package com.pelredor.six.demo.demo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.db.utils.DBUtils;
import com.pelredor.six.demo.demo.adapter.DemoDownloadAdapter;
import com.pelredor.six.demo.dialog.DownloadProgressDialog;
import com.pelredor.six.demo.model.UpdateInfo;
import com.pelredor.six.demo.network.download.DownState;
import com.pelredor.six.demo.network.download.DownloadApkService;
import com.pelredor.six.demo.utils.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DemoDownloadActivity extends BaseActivity {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    DemoDownloadAdapter mAdapter;
    RxPermissions rxPermissions;

    List<DownLoadInfo> mDatas = new ArrayList<>();

    /**
     * The clicked button sets this before checkVersion reads it. True makes the update dialog
     * non-cancelable and sends the download to the progress dialog instead of the service.
     */
    boolean forced = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_deomo_download;
    }

    @OnClick({ R.id.button_forced, R.id.button_normal })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_forced:
                forced = true;
                checkVersion();
                break;
            case R.id.button_normal:
                forced = false;
                checkVersion();
                break;
        }
    }

    /**
     * The update is hard-coded with version code 2, so the dialog appears only when the installed
     * versionCode is below 2, e.g. 1; at 2 or above nothing happens.
     */
    private void checkVersion() {
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setVersionName("1.1");
        updateInfo.setVersionCode(2);
        updateInfo.setForced(forced);
        updateInfo.setId(2);
        updateInfo.setContent("版本更新的内容");
        updateInfo.setUpdateTime("2018年2月14日");
        updateInfo.setDownUrl("https://qd.myapp.com/myapp/qqteam/Androidlite/qqlite_3.6.2.691_android_r109880_GuanWang_537053371_release_10000484.apk");
        int versionCode = AppUtils.getVersionCode(this);
        if (versionCode < updateInfo.getVersionCode()) {
            showUpdateDialog(updateInfo);
        }
    }

    /**
     * A forced update gets no cancel button and cannot be dismissed with back or an outside touch,
     * so download is the only way out of the dialog.
     */
    private void showUpdateDialog(UpdateInfo updateInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
                "版本更新").setMessage(updateInfo.getContent())
                .setPositiveButton("下载", (dialog, which) -> {
                    dialog.dismiss();
                    getPermissions(updateInfo);
                });
        if (updateInfo.isForced()) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("取消",
                    (dialog, which) -> dialog.dismiss());
        }
        builder.create().show();
    }



    private void getPermissions(UpdateInfo updateInfo) {
        // rxPermissions is created in initViews, so this path works only after the views are set
        // up. A denial reopens the update dialog, returning the user to the download choice.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
               // An existing row with the update's id (2) is reused as it is, so its stored path
               // and state carry over instead of a new record being made.
               DownLoadInfo downLoadInfo = DBUtils.queryById(updateInfo.getId(), DownLoadInfo.class);
               if (downLoadInfo == null) {
                   downLoadInfo = new DownLoadInfo(updateInfo.getDownUrl());
                   downLoadInfo.setId(updateInfo.getId());
                   downLoadInfo.setState(DownState.START);
                   // The file goes to the public Downloads folder, named the app name followed by
                   // the version name and .apk, e.g. the app name then 1.1.apk.
                   File outputFile = new File(Environment.getExternalStoragePublicDirectory(
                           Environment.DIRECTORY_DOWNLOADS),
                           AppUtils.getAppName(this) + updateInfo.getVersionName()+".apk");
                   downLoadInfo.setSavePath(outputFile.getAbsolutePath());
                   DBUtils.insertData(downLoadInfo);
               }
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
        DownloadProgressDialog dialog = DownloadProgressDialog.newInstance(downLoadInfo);
        dialog.show(getSupportFragmentManager(), "DownloadProgressDialog");
    }

    private void startDownloadApk(DownLoadInfo downLoadInfo) {
        Intent intent = new Intent(this, DownloadApkService.class);
        intent.putExtra(DownloadApkService.DOWN_LOAD_PARAM, downLoadInfo);
        startService(intent);
    }

    @Override protected void initDatas() {
        List<DownLoadInfo> infos = DBUtils.queryAll(DownLoadInfo.class);
        if (infos.isEmpty()) {
            String[] downUrl = {"http://down.example/driver_1.9.apk",
                    "http://dldir1.qq.com/weixin/android/weixin661android1220_1.apk",
                    "http://imtt.dd.qq.com/16891/EB1C124706AC287A2A7FE71A05F7F2A6.apk",
                    "http://imtt.dd.qq.com/16891/938D6A827AD9D1834CE2156198E60F5F.apk"
            };
            // Ids run from 100 to 103, one for each URL, and i-100 indexes the array. For example,
            // id 101 takes the second URL and saves to test101.apk. Starting at 100 keeps these
            // ids clear of the update record's id 2.
            for (int i=100;i<downUrl.length+100;i++) {
                File outputFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS),"test"+i+".apk");
                DownLoadInfo downLoadInfo = new DownLoadInfo(downUrl[i-100]);
                downLoadInfo.setId(i);
                downLoadInfo.setState(DownState.START);
                downLoadInfo.setSavePath(outputFile.getAbsolutePath());
                // insertOrReplace overwrites any row that already holds the same id, so the
                // seeding does not fail on existing keys.
                DBUtils.insertOrReplace(downLoadInfo);
            }
            // Reads the table again so infos holds the rows as they were stored.
            infos = DBUtils.queryAll(DownLoadInfo.class);
        }

        for (DownLoadInfo info:infos) {
            // Each row is rebuilt through the full constructor, so mDatas holds new objects rather
            // than the instances the query returned.
            mDatas.add(new DownLoadInfo(info.getId(),info.getSavePath(),info.getCountLength(),info.getReadLength(),info.getConnectionTime(),info.getStateInt(),info.getUrl()));
        }
    }

    @Override protected void initViews() {
        initToolBar("下载Demo",true);
        rxPermissions = new RxPermissions(this);
        mAdapter = new DemoDownloadAdapter(rxPermissions);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.addData(mDatas);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
