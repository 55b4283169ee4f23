/*
 * Shows each house type by its type name and marks it selected when the model's isType flag is
 * set. A cell's value is the house type code, not the name shown.
 */
package com.pelredor.six.demo.adapter.search;

import android.content.Context;

import com.pelredor.six.demo.model.LoadHouseTypeListModel;

import java.util.List;

/**
 * 房型 grid. getItem gives the house type code, the houseType filter of checkSelect.
 */
public class HotShaiXuanGridAdapter extends HotShaiXuanBaseGridAdapter<LoadHouseTypeListModel> {

    public HotShaiXuanGridAdapter(Context context, List<LoadHouseTypeListModel> cities) {
        super(context, cities);
    }

    @Override
    String name(LoadHouseTypeListModel model) {
        return model.getTypeName();
    }

    @Override
    boolean selected(LoadHouseTypeListModel model) {
        return model.isType();
    }

    @Override
    public String getItem(int position) {
        return model(position).getHouseType();
    }
}
