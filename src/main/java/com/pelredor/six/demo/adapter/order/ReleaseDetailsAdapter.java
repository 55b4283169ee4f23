/*
 * Binds ImageModel entries to R.layout.three_fragment_item cells. Each cell's touxiangs view shows
 * either the file at the model's path or a fixed button image.
 */
package com.pelredor.six.demo.adapter.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.ImageModel;
import com.pelredor.six.demo.model.ImageType;

/**
 * 发布需求添加图片适配器
 */

public class ReleaseDetailsAdapter extends BaseQuickAdapter<ImageModel, BaseViewHolder> {
    public ReleaseDetailsAdapter() {
        super(R.layout.three_fragment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageModel item) {
        ImageView imageView = helper.getView(R.id.touxiangs);
        // Entries of type ImageType.BUTTON ignore their path and always show R.mipmap.shangchuan;
        // every other type loads getPath().
        if (item.getType()==ImageType.BUTTON){
            ImageLoader.loadImage(mContext,R.mipmap.shangchuan,imageView);
        } else {
            ImageLoader.loadImage(mContext,item.getPath(),imageView);
        }

    }
}
