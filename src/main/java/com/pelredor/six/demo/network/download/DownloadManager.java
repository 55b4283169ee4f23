/*
 * Downloads files with resume support, keeping one running subscription per DownLoadInfo id in
 * subMap. startDownLoad builds a per-download OkHttp client and Retrofit, requests a byte range
 * from the saved read length, and wraps the body so the subscriber gets progress. It then writes
 * the body into the save file on an io thread and delivers the info on the main thread. pause
 * disposes the subscription, marks the info paused and saves it through DBUtils; remove only drops
 * the map entry. All three methods lock on the instance because they share subMap, a plain
 * HashMap.
 */
package com.pelredor.six.demo.network.download;

import com.pelredor.six.demo.Apis;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.db.utils.DBUtils;
import com.pelredor.six.demo.network.download.listener.DownloadProgressListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * description：断点续传下载管理，同一个 id 同时只下载一次
 */
public class DownloadManager {
    private static DownloadManager instance;
    /*正在下载的订阅者，按 id 保存*/
    private final Map<Long, DownLoadProgressSubscriber<DownLoadInfo>> subMap = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 开始下载，从 readLength 处继续；已在下载时只更新回调
     */
    public synchronized void startDownLoad(DownLoadInfo info) {
        // A repeat call for an id still in subMap only swaps the DownLoadInfo on the running
        // subscriber, so no second request is sent for the same file.
        DownLoadProgressSubscriber<DownLoadInfo> subscriber = subMap.get(info.getId());
        if (subscriber != null) {
            subscriber.setDownInfo(info);
            return;
        }
        subscriber = new DownLoadProgressSubscriber<>(info);
        // The entry stays until pause or remove takes it out; until then every start for this id
        // takes the early return above.
        subMap.put(info.getId(), subscriber);
        DownloadProgressListener progressListener = subscriber;
        // Set by the interceptor and read later in map on the io thread; it is true only for 206
        // Partial Content, meaning the server honoured the Range header.
        AtomicBoolean partial = new AtomicBoolean();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(info.getConnectionTime(), TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    partial.set(response.code() == HttpURLConnection.HTTP_PARTIAL);
                    // 只有文件本身计入进度，错误页不算
                    if (!response.isSuccessful()) {
                        return response;
                    }
                    // Wrapping the body makes every read report to the subscriber, which serves as
                    // the DownloadProgressListener.
                    return response.newBuilder().body(new ProgressResponseBody(response.body(), progressListener)).build();
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(HttpUrl.get(info.getUrl()).resolve("/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Example: a readLength of 1000 sends Range bytes=1000-. A 206 reply is written starting
        // at byte 1000; a 200 reply carries the whole file and is written from 0.
        long offset = info.getReadLength();
        retrofit.create(Apis.DownloadService.class)
                .download("bytes=" + offset + "-", info.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(body -> {
                    // Runs on the io scheduler, so file writing stays off the main thread; info
                    // reaches the subscriber only after the whole body is written.
                    writeFile(body, new File(info.getSavePath()), partial.get() ? offset : 0);
                    return info;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    /**
     * 暂停下载，进度存入数据库
     */
    public synchronized void pause(DownLoadInfo info) {
        // Removing the entry before disposing means a later startDownLoad for this id builds a
        // fresh request that resumes from readLength.
        DownLoadProgressSubscriber<DownLoadInfo> subscriber = subMap.remove(info.getId());
        if (subscriber != null) {
            subscriber.dispose();
        }
        // The state and listener update even when no download was running for this id.
        info.setState(DownState.PAUSE);
        if (info.getListener() != null) {
            info.getListener().onPuase();
        }
        // Persists the info as it stands, including the PAUSE state and its read length, so a
        // later start can continue from there.
        DBUtils.insertOrReplace(info);
    }

    /**
     * 下载结束后移除
     */
    public synchronized void remove(DownLoadInfo info) {
        subMap.remove(info.getId());
    }

    /**
     * 从 offset 处写入文件；服务器不支持 Range 时 offset 为 0，从头写
     */
    private static void writeFile(ResponseBody body, File file, long offset) throws IOException {
        // Parent directories are created first because RandomAccessFile in rw mode creates the
        // file but not missing directories.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength(offset) cuts off bytes past the resume point, so leftover data from an
            // earlier attempt cannot remain at the end. With an offset of 0 it empties the file,
            // which a full 200 response needs.
            out.setLength(offset);
            out.seek(offset);
            // Copies in 8 KB chunks. When the body was wrapped, each read passes through
            // ProgressResponseBody, so progress advances as the file is written.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * 读取响应时报告进度的 ResponseBody
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final DownloadProgressListener progressListener;
        /**
         * Cached so that repeated source() calls return the same wrapped stream and the byte count
         * is not reset.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // At end of stream read returns -1, which adds nothing, and that final
                        // call reports done=true. The count covers this response only: after a 206
                        // resume from byte 1000, the first report is relative to 0, not 1000.
                        // contentLength() is then the remaining length, or -1 when the server sent
                        // none.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        progressListener.update(totalBytesRead, contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
