package com.pelredor.six.demo.adapter.me;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.model.loadMyWallet;
import com.pelredor.six.demo.utils.DateUtils;

/**
 * 钱包明细适配器: one wallet record a row, with what it was for, the amount and its date.
 */
public class QianBaoAdapter extends BaseQuickAdapter<loadMyWallet.WatersBean, BaseViewHolder> {

    public QianBaoAdapter() {
        super(R.layout.qianbao_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, loadMyWallet.WatersBean item) {
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.jine, item.getMoney() + "¥");
        helper.setText(R.id.time, DateUtils.timeslashData(item.getCreateTime()));
    }
}
