/*
 * Binds each download item to a row of demo_download_item: it draws the stored progress, wires the
 * start button through a storage-permission request and the pause button to the shared
 * DownloadManager, and attaches a new listener whose callbacks update the status text and progress
 * bar. The item's state then either sets a status text or, for DOWN, starts the download.
 */
package com.pelredor.six.demo.demo.adapter;

import android.Manifest;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.network.download.DownloadManager;
import com.pelredor.six.demo.network.download.listener.HttpProgressOnNextListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Row adapter for downloads. Each bound item gets a fresh progress listener, which writes into its
 * row only while the row still shows that item, and the item's stored state decides whether
 * binding resumes the download.
 */
public class DemoDownloadAdapter extends BaseQuickAdapter<DownLoadInfo, BaseViewHolder> {
    /**
     * A single instance from getInstance serves every row, so start and pause calls from all rows
     * go to the same manager.
     */
    DownloadManager downloadManager = DownloadManager.getInstance();
    RxPermissions rxPermissions;
    public DemoDownloadAdapter(RxPermissions rxPermissions) {
        super(R.layout.demo_download_item);
        this.rxPermissions = rxPermissions;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownLoadInfo item) {
        NumberProgressBar progressBar = helper.getView(R.id.number_progress_bar);
        // Seeds the bar from the stored counts before any callback arrives: 250 of 1000 gives 0.25
        // * 100 = 25. The double casts keep the division from truncating to 0.
        progressBar.setProgress((int) ((double) item.getReadLength() / (double) item.getCountLength() * 100));
        helper.getView(R.id.btn_rx_down).setOnClickListener(view -> getWritePermissions(item));
        helper.getView(R.id.btn_rx_pause).setOnClickListener(view -> downloadManager.pause(item));
        // A recycled row is bound to another item: the old item's listener leaves it alone.
        helper.itemView.setTag(item);

        // The listener is attached before the state switch, so a DOWN item already carries it when
        // startDownLoad receives it.
        item.setListener(new HttpProgressOnNextListener<DownLoadInfo>() {
            @Override
            public void onNext(DownLoadInfo info) {
                if (helper.itemView.getTag() == item) helper.setText(R.id.tv_msg, "提示:下载完成");
                // The toast with the save path is not guarded by the tag, so it appears even when
                // the row now shows another item.
                Toast.makeText(mContext, info.getSavePath(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                if (helper.itemView.getTag() == item) helper.setText(R.id.tv_msg, "提示:开始下载");
            }

            @Override
            public void onComplete() {
                if (helper.itemView.getTag() == item) helper.setText(R.id.tv_msg, "提示：下载结束");
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                if (helper.itemView.getTag() != item) return;
                helper.setText(R.id.tv_msg, "提示：下载中");
                // Multiplying by 100 in long arithmetic before dividing yields whole percents: 250
                // of 1000 gives 25000 / 1000 = 25, and the remainder is dropped.
                int progress = (int) (100L * readLength / countLength);
                progressBar.setProgress(progress);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                if (helper.itemView.getTag() == item) helper.setText(R.id.tv_msg, "提示：下载失败" + e.toString());
            }

            @Override
            public void onPuase() {
                super.onPuase();
                if (helper.itemView.getTag() == item) helper.setText(R.id.tv_msg, "提示：暂停");
            }
        });
        // Each bind of a DOWN item calls startDownLoad again, for example when its row scrolls
        // back into view. The other states only set the status text, and the default case leaves
        // the text as it was.
        switch (item.getState()) {
            case PAUSE:
                helper.setText(R.id.tv_msg, "暂停中");
                break;
            case DOWN:
                downloadManager.startDownLoad(item);
                break;
            case STOP:
                helper.setText(R.id.tv_msg, "下载停止");
                break;
            case ERROR:
                helper.setText(R.id.tv_msg, "下载错误");
                break;
            case FINISH:
                helper.setText(R.id.tv_msg, "下载完成");
                break;
            default:
                break;
        }
    }
    /**
     * 获取写入权限
     */
    private void getWritePermissions(DownLoadInfo item) {
        // Only a granted WRITE_EXTERNAL_STORAGE request starts the download. A refusal shows a
        // toast and leaves the item as it was.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        downloadManager.startDownLoad(item);
                    } else {
                        Toast.makeText(mContext, "未能获取权限,不能开始下载", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
