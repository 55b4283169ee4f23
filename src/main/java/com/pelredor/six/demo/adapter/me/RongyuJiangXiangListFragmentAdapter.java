package com.pelredor.six.demo.adapter.me;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.RongYuJiangXiang;

/**
 * 荣誉奖项列表适配器: a certificate's image and text. Taps on R.id.delete go to the adapter's
 * item child click listener.
 */
public class RongyuJiangXiangListFragmentAdapter extends BaseQuickAdapter<RongYuJiangXiang, BaseViewHolder> {

    public RongyuJiangXiangListFragmentAdapter() {
        super(R.layout.rongyujiangxiang_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RongYuJiangXiang item) {
        ImageLoader.loadImage(mContext, item.getCertificateImg(), helper.getView(R.id.touxiangs));
        helper.setText(R.id.content, item.getCertificateContext());
        helper.addOnClickListener(R.id.delete);
    }
}
