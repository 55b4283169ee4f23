/*
 * Binds one progress entry of a joined task, showing its flow text and flow status in two text
 * views, as the nested list inside each FifthListFragmentAdapter row.
 */
package com.pelredor.six.demo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.model.CheckOwnJoinTaskModel;

public class FifthListFragmentItemItemAdapter extends BaseQuickAdapter<CheckOwnJoinTaskModel.ListBean, BaseViewHolder> {

    public FifthListFragmentItemItemAdapter() {
        super(R.layout.fifth_fragment_item_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckOwnJoinTaskModel.ListBean item) {
        helper.setText(R.id.jindu_textview, item.getFlow());
        helper.setText(R.id.zhuangtai_textview, item.getFlowStatus());

    }
}
