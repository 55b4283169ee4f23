/*
 * Binds each LoadApplyModel to an R.layout.activity_select_installer_item row showing the user
 * name, the quoted price and a choice control whose text and colour follow the model's content.
 */
package com.pelredor.six.demo.adapter.order;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.model.LoadApplyModel;

/**
 * 选择安装人员适配器
 */

public class SelectInstallerAdapter extends BaseQuickAdapter<LoadApplyModel, BaseViewHolder> {


    public SelectInstallerAdapter() {
        super(R.layout.activity_select_installer_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, LoadApplyModel item) {
        helper.setText(R.id.name, item.getUserName());
        helper.setText(R.id.baojia_monkey, "报价:  " + item.getQuotedPrice());
        // Taps on choice reach the owning adapter's OnItemChildClickListener with the row
        // position.
        helper.addOnClickListener(R.id.choice);
        // Null or empty content and content equal to "选择TA" both give the text "选择TA" in #2ec7df.
        // Any other content is shown as it is in #8c8c8c; for example content "abc" shows "abc" in
        // that colour.
        if (TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.choice,"选择TA");
            helper.setTextColor(R.id.choice, Color.parseColor("#2ec7df"));

        } else {
            if (item.getContent().equals("选择TA")){
                helper.setTextColor(R.id.choice, Color.parseColor("#2ec7df"));
                helper.setText(R.id.choice, item.getContent());
            } else {
                helper.setTextColor(R.id.choice, Color.parseColor("#8c8c8c"));
                helper.setText(R.id.choice, item.getContent());
            }

        }



    }
}
