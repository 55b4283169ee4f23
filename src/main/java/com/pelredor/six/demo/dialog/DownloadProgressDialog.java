/*
 * Shows a dialog that cannot be cancelled, drives one download held in a DownLoadInfo and mirrors
 * its progress. The info arrives as a parcelable argument through newInstance and is read back in
 * onCreate. onViewCreated then binds the views, attaches a progress listener to that info, and
 * either shows the finished state or asks DownloadManager to start the download. Listener
 * callbacks switch the message, the round progress bar and the visibility of the retry and install
 * buttons, and onDestroy detaches the listener again.
 */
package com.pelredor.six.demo.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.network.download.DownState;
import com.pelredor.six.demo.network.download.DownloadManager;
import com.pelredor.six.demo.network.download.listener.HttpProgressOnNextListener;
import com.pelredor.six.demo.utils.FileUtils;
import com.pelredor.six.demo.view.RoundProgressBar;

import java.io.File;

public class DownloadProgressDialog extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the info and onCreate reads it back.
     */
    public static final String ARG_PARAM = "DownLoadInfo";
    /**
     * Read from the arguments in onCreate. onViewCreated and onDestroy use it without a null
     * check, so the dialog must be built through newInstance with a non-null info.
     */
    private DownLoadInfo downLoadInfo;
    private RoundProgressBar downLoadProgress;
    private TextView retryButton;
    private TextView installButton;
    private TextView textMessage;

    public DownloadProgressDialog() {
    }

    /**
     * Putting the info in the fragment arguments lets it survive the framework recreating the
     * fragment through the empty constructor.
     */
    public static DownloadProgressDialog newInstance(DownLoadInfo downLoadInfo) {
        DownloadProgressDialog fragment = new DownloadProgressDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, downLoadInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            downLoadInfo = getArguments().getParcelable(ARG_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set on the dialog, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return inflater.inflate(R.layout.softupdate_progreess, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches cannot close the dialog.
        setCancelable(false);
        downLoadProgress = view.findViewById(R.id.update_progress);
        retryButton = view.findViewById(R.id.retry_button);
        installButton = view.findViewById(R.id.install_button);
        textMessage = view.findViewById(R.id.text_message);
        // Retry resets the bar to zero and restarts the same info through the shared manager; the
        // listener attached below then reports the new run.
        retryButton.setOnClickListener(v -> {
            downLoadProgress.setProgress(0);
            textMessage.setText("开始下载");
            DownloadManager.getInstance().startDownLoad(downLoadInfo);
        });
        // Install passes the file at the info's save path to FileUtils.openFile with the current
        // context.
        installButton.setOnClickListener(v -> FileUtils.openFile(getContext(), new File(downLoadInfo.getSavePath())));
        // Every callback writes to this dialog's views. The listener lives on the shared info
        // object rather than on the dialog, and onDestroy takes it off again.
        downLoadInfo.setListener(new HttpProgressOnNextListener() {
            @Override
            public void onNext(Object o) {
                textMessage.setText("下载完成");
                retryButton.setVisibility(View.VISIBLE);
                installButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                textMessage.setText("开始下载");
                retryButton.setVisibility(View.INVISIBLE);
                installButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                textMessage.setText("正在下载，请稍后...");
                int progress = (int) (100 * readLength / countLength);
                downLoadProgress.setProgress(progress);
                retryButton.setVisibility(View.INVISIBLE);
                installButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                textMessage.setText("下载错误");
                retryButton.setVisibility(View.VISIBLE);
                installButton.setVisibility(View.INVISIBLE);
            }
        });
        // A finished download is not started again; the dialog opens straight at 100 with both
        // buttons shown.
        if (downLoadInfo.getState() == DownState.FINISH) {
            textMessage.setText("下载完成");
            downLoadProgress.setProgress(100);
            retryButton.setVisibility(View.VISIBLE);
            installButton.setVisibility(View.VISIBLE);
        } else {
            textMessage.setText("正在下载，请稍后...");
            DownloadManager.getInstance().startDownLoad(downLoadInfo);
            // A zero total leaves the bar untouched and keeps the division below from running.
            // With a known total the bar starts from the bytes read so far; for example, 2,000 of
            // 8,000 gives 25.
            if (downLoadInfo.getCountLength() != 0) {
                int progress = (int) (100 * downLoadInfo.getReadLength() / downLoadInfo.getCountLength());
                downLoadProgress.setProgress(progress);
                retryButton.setVisibility(View.INVISIBLE);
                installButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The info outlives this dialog; it keeps no listener that holds these views.
        downLoadInfo.setListener(null);
    }
}
