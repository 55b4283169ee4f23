/*
 * Adapter for DemoItem rows using the activity_order_item layout. Its convert sets nothing, so
 * every row shows the layout exactly as inflated.
 */
package com.pelredor.six.demo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.demo.model.DemoItem;

public class SecondListFragmentAdapter extends BaseQuickAdapter<DemoItem, BaseViewHolder> {

    public SecondListFragmentAdapter() {
        super(R.layout.activity_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoItem item) {


    }
}
