/*
 * Binds each LoadAllTaskFlow to a row of the activity_yezhu_order_item layout, showing the order
 * number after a fixed label, the flow state and a start date or date span. Clicks on the
 * order_details child are routed through the adapter's child-click mechanism, and the state text
 * is coloured according to its value.
 */
package com.pelredor.six.demo.adapter.yezhu;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.model.LoadAllTaskFlow;
import com.pelredor.six.demo.utils.DateUtils;

public class YezhuAdapter extends BaseQuickAdapter<LoadAllTaskFlow, BaseViewHolder> {
    private long endTime;
    private String starttime;
    private String endtime;

    public YezhuAdapter() {
        super(R.layout.activity_yezhu_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LoadAllTaskFlow item) {
        helper.setText(R.id.name, "订单编号  " + item.getNewTaskFlow());
        helper.setText(R.id.jine, item.getFlowState());
        TextView flowState = helper.getView(R.id.jine);
        starttime = DateUtils.timeslashData(String.valueOf(item.getCreateTime()));
        if (TextUtils.isEmpty(item.getEndTime())) {
            helper.setText(R.id.time, starttime);
        } else {
            // The end date is shown only when present, and the span then gets a fixed suffix
            // label.
            endtime = DateUtils.timeslashData(String.valueOf(item.getEndTime()));
            helper.setText(R.id.time, starttime + "-" + endtime + "工期结束");
        }
        // Registers order_details as a child view, so taps reach whatever OnItemChildClickListener
        // the owner set on this adapter.
        helper.addOnClickListener(R.id.order_details);
        // Black for exactly this state string and the bules colour for any other. Both branches
        // set a colour so a recycled row never keeps the previous item's colour.
        if (item.getFlowState().equals("已评价")) {
            ColorStateList colors = mContext.getResources().getColorStateList(R.color.black);
            if (colors != null) {
                flowState.setTextColor(colors);
            }
        } else {
            ColorStateList colors = mContext.getResources().getColorStateList(R.color.bules);
            if (colors != null) {
                flowState.setTextColor(colors);
            }
        }


    }


}
