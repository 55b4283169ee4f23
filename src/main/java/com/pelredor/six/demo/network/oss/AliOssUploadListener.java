/*
 * Upload callback for the Alibaba Cloud OSS SDK, reporting failure, byte progress and success.
 */
package com.pelredor.six.demo.network.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * 设置上传回调。
 */
public interface AliOssUploadListener {
    void onError(ClientException clientExcepion, ServiceException serviceException);

    void onProgress(long currentSize, long totalSize);

    void onSuccess(String info);
}
