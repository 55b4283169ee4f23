/*
 * Shows each size range by its name and marks it selected when the model's isType flag is set.
 */
package com.pelredor.six.demo.adapter.search;

import android.content.Context;

import com.pelredor.six.demo.model.LoadPingMiListModel;

import java.util.List;

/**
 * 面积 grid. getItem gives "min-max", which FirstFragment splits on '-'.
 */
public class HotShaiXuanmianjiGridAdapter extends HotShaiXuanBaseGridAdapter<LoadPingMiListModel> {

    public HotShaiXuanmianjiGridAdapter(Context context, List<LoadPingMiListModel> cities) {
        super(context, cities);
    }

    @Override
    String name(LoadPingMiListModel model) {
        return model.getStyleName();
    }

    @Override
    boolean selected(LoadPingMiListModel model) {
        return model.isType();
    }

    @Override
    public String getItem(int position) {
        // Joins the two bounds with '-', so a range from 60 to 90 gives "60-90".
        return model(position).getMinSize() + "-" + model(position).getMaxSize();
    }
}
