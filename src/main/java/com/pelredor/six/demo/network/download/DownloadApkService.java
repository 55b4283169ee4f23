/*
 * IntentService that downloads an APK described by a DownLoadInfo parcelable and shows its
 * progress in a notification keyed by the info's id. onHandleIntent posts a first notification. If
 * the info is FINISH and the file exists, it opens the file; otherwise it calls startDownload,
 * which puts a listener on the info and hands the info to DownloadManager. The listener's
 * callbacks feed sendNotification, which limits updates by whole percent through lastProgress, and
 * the completion callback stops the service.
 */
package com.pelredor.six.demo.network.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.network.download.listener.HttpProgressOnNextListener;
import com.pelredor.six.demo.utils.FileUtils;
import com.pelredor.six.demo.utils.LogUtils;
import com.pelredor.six.demo.utils.StringUtils;

import java.io.File;

public class DownloadApkService extends IntentService {
	/**
	 * Intent extra key under which the DownLoadInfo parcelable must be put.
	 */
	public static String DOWN_LOAD_PARAM = "downloadInfo";
	DownloadManager downloadManager;
	DownLoadInfo info;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	public DownloadApkService() {
		super("DownloadApkService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		info = intent.getParcelableExtra(DOWN_LOAD_PARAM);
		if (info == null) {
			// A missing extra fails the intent at once with an explicit message.
			throw new NullPointerException("DownloadInfo must not be null");
		}
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The info's URL is passed as the notification channel id.
		notificationBuilder = new NotificationCompat.Builder(this, info.getUrl()).setSmallIcon(R.drawable.ic_file_download_black_24dp).setAutoCancel(true);
		notificationManager.notify((int) info.getId(), notificationBuilder.build());
		if (info.getState() == DownState.FINISH) {
			File file = new File(info.getSavePath());
			if (file.exists()) {
				FileUtils.openFile(DownloadApkService.this,file);
			} else {
				startDownload();
			}
		} else {
			startDownload();
		}
	}

	private void startDownload() {
		downloadManager = DownloadManager.getInstance();
		// The listener is set before the info is handed to the manager, because
		// DownLoadProgressSubscriber reads the listener from the info when it is constructed.
		info.setListener(new HttpProgressOnNextListener<DownLoadInfo>() {

			@Override
			public void onComplete() {
				DownloadApkService.this.stopSelf();
			}

			@Override
			public void onStart() {
				Toast.makeText(DownloadApkService.this, "开始下载", Toast.LENGTH_SHORT).show();
				// Setting -1 forces the next sendNotification to post even when the percent is
				// unchanged, so the start, success and failure texts always appear.
				lastProgress = -1;
				sendNotification("开始下载");
			}

			@Override
			public void onNext(DownLoadInfo o) {
				Toast.makeText(DownloadApkService.this, "下载成功", Toast.LENGTH_SHORT).show();
				lastProgress = -1;
				sendNotification("下载成功");
				FileUtils.openFile(DownloadApkService.this, new File(info.getSavePath()));

			}

			@Override
			public void updateProgress(long readLength, long countLength) {
				// Only the text uses these arguments; sendNotification computes the percent from
				// the info's own read and total lengths.
				sendNotification(StringUtils.getDataSize(readLength) + "/" + StringUtils.getDataSize(countLength));
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				e.printStackTrace();
				Toast.makeText(DownloadApkService.this, "下载失败", Toast.LENGTH_SHORT).show();
				lastProgress = -1;
				sendNotification("下载失败");
			}

			@Override
			public void onPuase() {
				super.onPuase();
				sendNotification("暂停下载");
			}

		});
		downloadManager.startDownLoad(info);
	}
	/**
	 * Last percent posted; -1 means the next call posts unconditionally.
	 */
	int lastProgress = 0;
	private void sendNotification(String content) {
		LogUtils.e("read-->" + info.getReadLength() + "count------>" + info.getCountLength() + "%---------" + (double) info.getReadLength() / info.getCountLength()*100.00 );
		int progress = 0;
		// A zero total leaves progress at 0 instead of dividing by zero; 250 read of 1000 gives
		// 25.
		if (info.getCountLength() != 0) {
			progress = (int) ((double) info.getReadLength() / info.getCountLength()*100.00);
		}
		// A new text with an unchanged percent, and no forcing -1, is not posted.
		if (lastProgress == -1 || progress != lastProgress) {
			LogUtils.e(progress + "");
			lastProgress = progress;
			notificationBuilder.setProgress(100, progress, false);
			notificationBuilder.setContentText(content);
			notificationManager.notify((int) info.getId(), notificationBuilder.build());
		}

	}
}
