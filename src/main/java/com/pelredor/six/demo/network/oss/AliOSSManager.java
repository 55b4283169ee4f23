/*
 * Uploads local files to one OSS bucket through a lazily created singleton client. Progress,
 * success and error reach the listener by being posted to a main-thread Handler. Each upload's
 * async task is kept in tasks under its object key, so cancleAll can cancel all in-flight uploads;
 * both completion callbacks remove the entry. Cancelled uploads end without any onError call.
 */
package com.pelredor.six.demo.network.oss;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelredor.six.demo.FastApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阿里云 OSS 上传，回调都在主线程
 */
public class AliOSSManager {
    private static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET_NAME = "six-renovation";
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";

    private static AliOSSManager instance;
    /**
     * Built once in the constructor from the application context, the endpoint and the access key
     * constants, and shared by every upload.
     */
    private final OSS oss;
    /**
     * Bound to the main looper. The SDK calls back on its own threads, so each listener call is
     * posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /*上传中的任务，cancleAll 时取消*/
    private final Map<String, OSSAsyncTask> tasks = new ConcurrentHashMap<>();

    private AliOSSManager() {
        oss = new OSSClient(FastApp.getApplication(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
    }

    public static synchronized AliOSSManager getInstance() {
        if (instance == null) {
            instance = new AliOSSManager();
        }
        return instance;
    }

    /**
     * 上传本地文件，成功时回调文件的公开地址（地址里含 objKey）
     */
    public void uploadFiel(String localFilePath, String objKey, AliOssUploadListener listener) {
        // objKey names the stored object and also keys tasks. Reusing a key while its upload runs
        // replaces the map entry, so cancleAll then reaches only the newer task, and whichever
        // upload finishes first removes the shared entry.
        PutObjectRequest request = new PutObjectRequest(BUCKET_NAME, objKey, localFilePath);
        // Progress values arrive on an SDK thread; posting keeps listener.onProgress on the main
        // thread.
        request.setProgressCallback((req, currentSize, totalSize) ->
                handler.post(() -> listener.onProgress(currentSize, totalSize)));
        // tasks is a ConcurrentHashMap because entries are removed from SDK callback threads while
        // other threads may add or iterate.
        tasks.put(objKey, oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                tasks.remove(objKey);
                // Built from the bucket and key once the upload has succeeded, then handed to the
                // listener on the main thread.
                String url = oss.presignPublicObjectURL(BUCKET_NAME, objKey);
                handler.post(() -> listener.onSuccess(url));
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException clientException, ServiceException serviceException) {
                tasks.remove(objKey);
                // 被 cancleAll 取消的任务不再回调
                if (clientException != null && Boolean.TRUE.equals(clientException.isCanceledException())) {
                    return;
                }
                // Either exception may be null: clientException covers local or network failures,
                // and serviceException covers errors returned by the server.
                handler.post(() -> listener.onError(clientException, serviceException));
            }
        }));
    }

    /**
     * 取消所有上传中的任务
     */
    public void cancleAll() {
        // Each cancelled task's onFailure sees a cancelled ClientException, so no onError follows.
        // clear() then empties the map, including tasks whose callbacks have not run yet.
        for (OSSAsyncTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }
}
