/*
 * Lets the user pick up to nine gallery images and uploads them to object storage through
 * AliOSSManager. Each image goes under a fresh random key ending in .jpg. onActivityResult
 * collects the picked paths; one path goes to singleUpload and any other count goes to
 * mutipleUpload. For several files, templateModels and uploadedCount are shared with the mListener
 * callbacks: each success records its URL on the model whose key it contains. Once the count
 * reaches the number of models, uploadedFinish shows the joined URLs, while any error hides the
 * progress and cancels the uploads.
 */
package com.pelredor.six.demo.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.network.oss.AliOSSManager;
import com.pelredor.six.demo.network.oss.AliOssUploadListener;
import com.pelredor.six.demo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DemoUploadActivity extends BaseActivity {

    /**
     * Successful uploads in the current batch; reset to 0 before each batch.
     */
    int uploadedCount = 0;
    /**
     * One entry per file of the current batch, in selection order; replaced at the start of each
     * batch.
     */
    List<UploadTemplateModel> templateModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demo_upload;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.upload_button)
    public void onViewClicked(View view) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<String> paths = new ArrayList<>();
            // Keeps the selection order, which later sets the order of URLs in the final message.
            for (LocalMedia local : PictureSelector.obtainMultipleResult(data)) {
                paths.add(local.getPath());
            }
            // An empty selection also goes to mutipleUpload, which rejects it with a toast.
            if (paths.size() == 1) {
                singleUpload(paths.get(0));
            } else {
                mutipleUpload(paths);
            }
        }
    }

    //单文件上传
    private void singleUpload(String filePath){
        // A random UUID plus .jpg gives each uploaded object its own key.
        String objKey= StringUtils.randomUUID()+".jpg";
        AliOSSManager.getInstance().uploadFiel(filePath,objKey,new AliOssUploadListener() {
            @Override
            public void onError(ClientException clientExcepion, ServiceException serviceException) {
                DemoUploadActivity.this.hideProgress();
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(final String url) {
                DemoUploadActivity.this.hideProgress();
                Toast.makeText(mContext, "上传成功-----> "+url, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(long currentSize, final long totalSize) {
                // Shows progress on every progress callback; success or error hides it.
                DemoUploadActivity.this.showProgress();
            }
        });
    }

    //多文件上传
    private void mutipleUpload(List<String> paths){
        if (paths.isEmpty()) {
            Toast.makeText(mContext, "文件不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        templateModels = new ArrayList<>();
        uploadedCount = 0;
        showProgress();
        for (String path : paths) {
            String objKey = StringUtils.randomUUID()  + ".jpg";
            // Each model is added before its upload starts, so its key is already listed when that
            // upload reports success.
            templateModels.add(new UploadTemplateModel(path, objKey));
            AliOSSManager.getInstance().uploadFiel(path, objKey, mListener);
        }
    }

    private AliOssUploadListener mListener = new AliOssUploadListener() {
        @Override
        public void onError(ClientException clientExcepion, ServiceException serviceException) {
            DemoUploadActivity.this.hideProgress();
            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            // Cancels the remaining uploads after the first failure.
            AliOSSManager.getInstance().cancleAll();
        }

        @Override
        public void onSuccess(String url) {
            uploadedCount++;
            // A success is tied to its file by finding the model whose object key appears inside
            // the returned URL.
            for (UploadTemplateModel model : templateModels) {
                if (url.contains(model.objKey)) {
                    model.setUrl(url);
                }
            }
            // Example: three files give three models; the third success makes uploadedCount 3,
            // which reaches the size and calls uploadedFinish.
            if (uploadedCount >= templateModels.size()) {
                uploadedFinish();
            }
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {

        }
    };

    /**
     * Links a picked file to its object key and, after upload, to its URL.
     */
    class UploadTemplateModel {
        String filePath;
        String objKey;
        String url;

        public UploadTemplateModel(String filePath, String objKey) {
            this.filePath = filePath;
            this.objKey = objKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private void uploadedFinish() {
        StringBuilder builder = new StringBuilder();
        // Joins the URLs in selection order with commas and no trailing comma, giving a,b,c for
        // three files.
        for (int i = 0; i < templateModels.size(); i++) {
            if (i == templateModels.size() - 1) {
                builder.append(templateModels.get(i).url);
            } else {
                builder.append(templateModels.get(i).url + ",");
            }
        }
        hideProgress();
        Toast.makeText(mContext, "上传成功-----> "+builder.toString(), Toast.LENGTH_SHORT).show();
    }
}
