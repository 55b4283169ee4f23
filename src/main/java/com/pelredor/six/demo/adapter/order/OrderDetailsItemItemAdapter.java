/*
 * Binds each SelProcessMain.PictureBean to an R.layout.first_fragment_item_item cell and loads its
 * image URL into the touxiangs view through ImageLoader.
 */
package com.pelredor.six.demo.adapter.order;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.SelProcessMain;

/**
 * 订单详情---进度图片列表适配器
 */

public class OrderDetailsItemItemAdapter extends BaseQuickAdapter<SelProcessMain.PictureBean, BaseViewHolder> {
    public OrderDetailsItemItemAdapter() {
        super(R.layout.first_fragment_item_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, SelProcessMain.PictureBean item) {

        ImageView imageView = helper.getView(R.id.touxiangs);
        ImageLoader.loadImage(mContext, item.getImageUrl(), imageView);
        // Registering touxiangs as a child click lets the owning adapter's
        // OnItemChildClickListener receive the tapped picture's position.
        helper.addOnClickListener(R.id.touxiangs);
    }
}
