/*
 * Binds each DemoItem to a demo_list_item row: the title goes into the text view, and the item's
 * image is loaded into the image view through ImageLoader with the adapter's context.
 */
package com.pelredor.six.demo.demo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.demo.model.DemoItem;
import com.pelredor.six.demo.glide.ImageLoader;

public class DemoListActivityAdapter extends BaseQuickAdapter<DemoItem, BaseViewHolder> {
    public DemoListActivityAdapter() {
        super(R.layout.demo_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoItem item) {
        helper.setText(R.id.textView, item.getTitle());
        ImageView imageView = helper.getView(R.id.imageView);
        ImageLoader.loadImage(mContext, item.getImage(), imageView);
    }
}
