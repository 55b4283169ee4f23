/*
 * Callback that reports download progress as bytes read against content length, with a done flag.
 */
package com.pelredor.six.demo.network.download.listener;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
