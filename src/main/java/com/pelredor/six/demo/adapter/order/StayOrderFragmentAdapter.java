/*
 * Binds each LoadAllTaskFlow to a row of the activity_order_item layout, showing the publisher's
 * name, role location, flow plan name, state, a time span and an avatar loaded through
 * ImageLoader. Tapping the row's newTaskFlow view opens OrderDetailsActivity and passes the item's
 * task flow number under the "bianhao" extra.
 */
package com.pelredor.six.demo.adapter.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.orderdetails.OrderDetailsActivity;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.LoadAllTaskFlow;
import com.pelredor.six.demo.utils.DateUtils;

public class StayOrderFragmentAdapter extends BaseQuickAdapter<LoadAllTaskFlow, BaseViewHolder> {
    /**
     * Scratch values that every bind overwrites; they hold no per-row state between binds.
     */
    String starttime;
    String endtime;

    public StayOrderFragmentAdapter() {
        super(R.layout.activity_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LoadAllTaskFlow item) {
        helper.setText(R.id.name, item.getPublisherName());
        helper.setText(R.id.shenfen, item.getPublisherRoleLocation());
        helper.setText(R.id.jine, item.getFlowPlanName());
        helper.setText(R.id.zhuangtai, item.getFlowState());
        starttime = DateUtils.timeslashData(String.valueOf(item.getCreateTime()));
        // With no end time the row shows only the start date; otherwise it shows "start-end", for
        // example "A-B".
        if (!TextUtils.isEmpty(item.getEndTime())) {
            endtime = DateUtils.timeslashData(String.valueOf(item.getEndTime()));
            helper.setText(R.id.time, starttime + "-" + endtime);
        } else {
            helper.setText(R.id.time, "" + starttime);
        }
        ImageView touxiang = helper.getView(R.id.touxiang);
        ImageLoader.loadImage(mContext, item.getPublisherHeadImg(), touxiang);
        View newTaskFlow = helper.getView(R.id.newTaskFlow);
        // A new listener is set on each bind, so a recycled row always opens the item it currently
        // shows.
        newTaskFlow.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            intent.putExtra("bianhao", item.getNewTaskFlow());
            mContext.startActivity(intent);
        });
    }
}
