/*
 * Shows the user's own joined tasks as rows with the publisher name, location and area in ㎡. Each
 * row holds a nested vertical list of progress steps drawn by FifthListFragmentItemItemAdapter. A
 * tap on kanjindu is reported to whatever child-click listener the owner sets on this adapter.
 */
package com.pelredor.six.demo.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.model.CheckOwnJoinTaskModel;

//我的投单进度查看
public class FifthListFragmentAdapter extends BaseQuickAdapter<CheckOwnJoinTaskModel, BaseViewHolder> {

    public FifthListFragmentAdapter() {
        super(R.layout.fragment_me_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckOwnJoinTaskModel item) {
        RecyclerView recyclerView = helper.getView(R.id.RecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each bind gives the nested list a fresh layout manager and a fresh adapter filled from
        // item.getList(), so a recycled row never keeps the previous item's steps.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        FifthListFragmentItemItemAdapter mAdapter = new FifthListFragmentItemItemAdapter();

        recyclerView.setAdapter(mAdapter);
        mAdapter.addData(item.getList());


        helper.setText(R.id.name_rl,item.getPublisherName());
        // Concatenating with an empty string passes the location as text, whatever its type.
        helper.setText(R.id.dingwei,""+item.getLocation());
        helper.setText(R.id.pingfangmi,item.getSize()+"㎡");


        helper.addOnClickListener(R.id.kanjindu);

    }
}
