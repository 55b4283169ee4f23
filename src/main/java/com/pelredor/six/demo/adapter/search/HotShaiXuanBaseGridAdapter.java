/*
 * Draws one grid cell for each model. Subclasses say which text to show, whether the option is
 * selected and what value it stands for. The selected flag is read from the model on every
 * getView, so a redraw after the model changes is all a cell needs to update its look.
 */
package com.pelredor.six.demo.adapter.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelredor.six.demo.R;

import java.util.List;

/**
 * Cells of the filter grids on SearchActivity: the option's name in tv_hot_city_name, drawn with
 * the selected look that SearchActivity's click handler applies when the option is selected.
 */
abstract class HotShaiXuanBaseGridAdapter<T> extends BaseAdapter {
    private final Context mContext;
    /**
     * May be null, or replaced through setmCities; getCount treats null as an empty grid.
     */
    private List<T> mCities;

    HotShaiXuanBaseGridAdapter(Context context, List<T> cities) {
        mContext = context;
        mCities = cities;
    }

    /**
     * Does not notify the grid, so the new list appears only after notifyDataSetChanged or a
     * redraw.
     */
    public void setmCities(List<T> cities) {
        mCities = cities;
    }

    T model(int position) {
        return mCities.get(position);
    }

    abstract String name(T model);

    abstract boolean selected(T model);

    /**
     * The value the filter sends for this option.
     */
    @Override
    public abstract String getItem(int position);

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.hot_shaixuan_grid_item, parent, false);
        TextView name = view.findViewById(R.id.tv_hot_city_name);
        boolean selected = selected(model(position));
        name.setText(name(model(position)));
        // Each look property is set in both branches, so a reused cell never keeps the previous
        // option's selected style.
        name.setBackgroundResource(selected ? R.drawable.kongxinhuxing1 : R.drawable.qikongkongxinhuxing);
        name.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.bules : R.color.black));
        // The checkmark goes on the left only when the option is selected; 0 clears it.
        name.setCompoundDrawablesWithIntrinsicBounds(selected ? R.mipmap.dui : 0, 0, 0, 0);
        name.setCompoundDrawablePadding(2);
        return view;
    }
}
