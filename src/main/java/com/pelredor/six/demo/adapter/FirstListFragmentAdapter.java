/*
 * Each convert call fills one row from a CheckSelect and builds a new horizontal image strip
 * inside it, because BaseQuickAdapter reuses row views for other items. The strip's adapter
 * reports a tapped image by position, and this adapter turns that into a PicViewMainActivity start
 * with the whole image list. The row tap sends the task number, the formatted size and the
 * location to OrderDetailsActivity.
 */
package com.pelredor.six.demo.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.orderdetails.OrderDetailsActivity;
import com.pelredor.six.demo.activity.orderdetails.PicViewMainActivity;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.CheckSelect;
import com.pelredor.six.demo.utils.DateUtils;

import java.util.ArrayList;

/**
 * 首页任务大厅列表适配器: one published task a row, with its images in a horizontal strip. A tap
 * on an image opens the image viewer; a tap on the row opens the task's details, which need a
 * logged-in user.
 */
public class FirstListFragmentAdapter extends BaseQuickAdapter<CheckSelect, BaseViewHolder> {

    public FirstListFragmentAdapter() {
        super(R.layout.first_fragment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckSelect item) {
        helper.setText(R.id.name, item.getPublisherName());
        helper.setText(R.id.time, DateUtils.timeslashData(item.getCreateTime()));
        helper.setText(R.id.dingwei, item.getLocation());
        // The size is shown with the square-metre sign appended, so 85 becomes "85㎡". The same
        // string is sent to the details screen below.
        helper.setText(R.id.mianji, item.getSize() + "㎡");
        helper.setText(R.id.fengge, item.getDecorationStyle() + " / " + item.getHouseType());
        helper.setText(R.id.miaoshu, item.getDescription());
        ImageLoader.loadImage(mContext, item.getPublisherHeadImg(), helper.getView(R.id.touxiang));

        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A new image adapter is made on every bind, so a reused row never keeps the previous
        // task's images or listener.
        FirstListFragmentItemAdapter imageAdapter = new FirstListFragmentItemAdapter(item);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setNewData(item.getImages());
        imageAdapter.setOnFirstOneListener(position -> {
            Intent intent = new Intent(mContext, PicViewMainActivity.class);
            // The images are copied into an ArrayList so the extra goes in as a Serializable list,
            // whatever List type getImages returns. The position is the tapped image's index in
            // that list.
            intent.putExtra("urls", new ArrayList<>(item.getImages()));
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        });

        helper.itemView.setOnClickListener(view -> {
            // Login is checked when the row is tapped, not when it is bound, so a login made later
            // counts without a rebind.
            if (App.user != null) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("bianhao", item.getNewTaskFlow());
                intent.putExtra("size", item.getSize() + "㎡");
                intent.putExtra("location", item.getLocation());
                mContext.startActivity(intent);
            } else {
                App.startLoginActivity();
            }
        });
    }
}
