package com.pelredor.six.demo.adapter.SheijishiDetails;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.adapter.FirstListFragmentItemAdapter;
import com.pelredor.six.demo.model.loadDesigignerInfo;
import com.pelredor.six.demo.utils.DateUtils;

/**
 * 设计师案例适配器: one case of the designer a row, with its name, style, date, text and images.
 */
public class SheijishiDetailsAdapter extends BaseQuickAdapter<loadDesigignerInfo.DesignerCaseBean, BaseViewHolder> {

    public SheijishiDetailsAdapter() {
        super(R.layout.sheijishi_details_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, loadDesigignerInfo.DesignerCaseBean item) {
        helper.setText(R.id.name, item.getDesignerCaseName());
        helper.setText(R.id.fengge, item.getDesignerCaseStyle());
        helper.setText(R.id.time, DateUtils.timeslashData(item.getDesignerCaseCreateTime()));
        helper.setText(R.id.content, item.getDesignerCaseContent());
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The image strip of the home list; its CheckSelect is not used for showing images.
        FirstListFragmentItemAdapter imageAdapter = new FirstListFragmentItemAdapter(null);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setNewData(item.getDesignerCaseImage());
    }
}
