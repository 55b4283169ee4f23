/*
 * Shows each style by its style name and marks it selected when the model's isType flag is set. A
 * cell's value is the style code, not the name shown.
 */
package com.pelredor.six.demo.adapter.search;

import android.content.Context;

import com.pelredor.six.demo.model.LoadStyleListModel;

import java.util.List;

/**
 * 风格 grid. getItem gives the style code, the styleCode filter of checkSelect.
 */
public class HotShaiXuanfenggeGridAdapter extends HotShaiXuanBaseGridAdapter<LoadStyleListModel> {

    public HotShaiXuanfenggeGridAdapter(Context context, List<LoadStyleListModel> cities) {
        super(context, cities);
    }

    @Override
    String name(LoadStyleListModel model) {
        return model.getStyleName();
    }

    @Override
    boolean selected(LoadStyleListModel model) {
        return model.isType();
    }

    @Override
    public String getItem(int position) {
        return model(position).getStyleCode();
    }
}
