/*
 * Binds LoadAllTaskFlow records for the paid order list to R.layout.activity_order_item rows and
 * makes each row open OrderDetailsActivity. convert runs once per bound row. It sets publisher
 * name, role location, plan name and state, builds a time string from create and end time with
 * DateUtils, loads the avatar with ImageLoader, and attaches a click handler to the newTaskFlow
 * view.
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

/**
 * 订单列表（已付款）适配器
 */

public class AlreadyPaidOrderFragmentAdapter extends BaseQuickAdapter<LoadAllTaskFlow, BaseViewHolder> {
    /**
     * Scratch values shared across rows; each bind writes them before use, so they keep only the
     * latest row's times.
     */
    String starttime,endtime;

    public AlreadyPaidOrderFragmentAdapter() {
        super(R.layout.activity_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final  LoadAllTaskFlow item) {
        helper.setText(R.id.name, item.getPublisherName());
        helper.setText(R.id.shenfen, item.getPublisherRoleLocation());
        helper.setText(R.id.jine, item.getFlowPlanName());
        helper.setText(R.id.zhuangtai, item.getFlowState());
        starttime = DateUtils.timeslashData(String.valueOf(item.getCreateTime()));
        // A null or empty end time leaves the row with just the formatted create time.
        if (!TextUtils.isEmpty(item.getEndTime())) {
            endtime = DateUtils.timeslashData(String.valueOf(item.getEndTime()));
            helper.setText(R.id.time, starttime + "-" + endtime);
        } else {
            helper.setText(R.id.time, ""+starttime);
        }

        ImageView imageView = helper.getView(R.id.touxiang);
        ImageLoader.loadImage(mContext, item.getPublisherHeadImg(), imageView);
        View view = helper.getView(R.id.newTaskFlow);
        // A new listener replaces the previous one on each bind, so a recycled view opens the item
        // it now displays, passed as "bianhao".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("bianhao",item.getNewTaskFlow());
                mContext.startActivity(intent);
            }
        });
    }
}
