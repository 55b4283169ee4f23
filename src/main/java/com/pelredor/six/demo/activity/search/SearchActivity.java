/*
 * Presents a filter screen with three multi-select grids and returns the chosen values to the
 * caller. The area grid gets a fixed list of eight ranges built in place, while the style and
 * house-type grids start empty and are filled by LoadStylePresenter through the two success
 * callbacks. Each tap flips the tapped model's isType flag, which decides whether the cell is
 * selected. It also restyles that cell and adds or removes the adapter's String for the position
 * in one of the lists fangxing, fengge or mianji. The confirm button packs those three lists into
 * the result Intent; the success callbacks use the adapters that initViews creates.
 */
package com.pelredor.six.demo.activity.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.adapter.search.HotShaiXuanGridAdapter;
import com.pelredor.six.demo.adapter.search.HotShaiXuanfenggeGridAdapter;
import com.pelredor.six.demo.adapter.search.HotShaiXuanmianjiGridAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.LoadStyleListContract;
import com.pelredor.six.demo.model.LoadHouseTypeListModel;
import com.pelredor.six.demo.model.LoadPingMiListModel;
import com.pelredor.six.demo.model.LoadStyleListModel;
import com.pelredor.six.demo.presenter.LoadStylePresenter;
import com.zaaach.citypicker.view.WrapHeightGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements LoadStyleListContract.View {
    /**
     * Created and bound to this view in initViews; it delivers results through LoadStyleSuccess
     * and loadHouseTypeListSuccess.
     */
    LoadStyleListContract.Presenter mPresenter;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.gridview_hot_city1)
    WrapHeightGridView gridviewHotCity1;
    @BindView(R.id.gridview_hot_city2)
    WrapHeightGridView gridviewHotCity2;
    @BindView(R.id.gridview_hot_city)
    WrapHeightGridView gridviewHotCity;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.queding)
    TextView queding;
    HotShaiXuanfenggeGridAdapter hotShaiXuanfenggeGridAdapter;
    HotShaiXuanmianjiGridAdapter hotShaiXuanmianjiGridAdapter;

    @BindView(R.id.fangxingTextView)
    TextView fangxingTextView;
    @BindView(R.id.fenggeTextView)
    TextView fenggeTextView;
    @BindView(R.id.mianjiTextView)
    TextView mianjiTextView;
    @BindView(R.id.view)
    View view;

    /**
     * Selected Strings for each grid, taken from the matching adapter's getItem; they are the only
     * data the confirm button returns. The click handlers keep them in step with each model's
     * isType flag.
     */
    private List<String> fangxing = new ArrayList<>();
    private List<String> fengge = new ArrayList<>();
    private List<String> mianji = new ArrayList<>();
    HotShaiXuanGridAdapter hotShaiXuanGridAdapter;


    /**
     * Start empty so the grids can be built before the presenter answers; the success callbacks
     * replace these references with the presenter's lists.
     */
    List<LoadHouseTypeListModel> houseTypeListModels = new ArrayList<>();
    List<LoadStyleListModel> styleListModels = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick binding for the confirm button; the grids
        // and the handlers in initViews use those views.
        ButterKnife.bind(this);
        initToolBar("筛选", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shaixuan_list;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        // Requests for styles and house types are issued here, but only the callbacks below fill
        // the two grids, so those grids show nothing until the presenter answers.
        mPresenter = new LoadStylePresenter();
        mPresenter.takeView(this);
        mPresenter.LoadStyle();

        mPresenter.loadHouseTypeList();

        // Area ranges are fixed on the client rather than loaded; each entry carries a display
        // name plus min and max sizes as Strings. Neighbouring ranges share a bound, for example
        // 30-70 and 70-90 both use 70.
        List<LoadPingMiListModel> listModel = new ArrayList<>();
        LoadPingMiListModel loadPingMiListModel = new LoadPingMiListModel();
        loadPingMiListModel.setStyleName("  30以下  ");
        loadPingMiListModel.setMinSize("0");
        loadPingMiListModel.setMaxSize("30");
        listModel.add(loadPingMiListModel);
        LoadPingMiListModel loadPingMiListMode2 = new LoadPingMiListModel();
        loadPingMiListMode2.setStyleName("  30-70  ");
        loadPingMiListMode2.setMinSize("30");
        loadPingMiListMode2.setMaxSize("70");
        listModel.add(loadPingMiListMode2);
        LoadPingMiListModel loadPingMiListMode3 = new LoadPingMiListModel();
        loadPingMiListMode3.setStyleName("  70-90  ");
        loadPingMiListMode3.setMinSize("70");
        loadPingMiListMode3.setMaxSize("90");
        listModel.add(loadPingMiListMode3);
        LoadPingMiListModel loadPingMiListMode4 = new LoadPingMiListModel();
        loadPingMiListMode4.setStyleName("  90-120  ");
        loadPingMiListMode4.setMinSize("90");
        loadPingMiListMode4.setMaxSize("120");
        listModel.add(loadPingMiListMode4);
        LoadPingMiListModel loadPingMiListMode5 = new LoadPingMiListModel();
        loadPingMiListMode5.setStyleName("  120-150  ");
        loadPingMiListMode5.setMinSize("120");
        loadPingMiListMode5.setMaxSize("150");
        listModel.add(loadPingMiListMode5);
        LoadPingMiListModel loadPingMiListMode6 = new LoadPingMiListModel();
        loadPingMiListMode6.setStyleName("  150-200  ");
        loadPingMiListMode6.setMinSize("150");
        loadPingMiListMode6.setMaxSize("200");
        listModel.add(loadPingMiListMode6);
        LoadPingMiListModel loadPingMiListMode7 = new LoadPingMiListModel();
        loadPingMiListMode7.setStyleName("  200-300  ");
        loadPingMiListMode7.setMinSize("200");
        loadPingMiListMode7.setMaxSize("300");
        listModel.add(loadPingMiListMode7);
        LoadPingMiListModel loadPingMiListMode8 = new LoadPingMiListModel();
        loadPingMiListMode8.setStyleName("  300以上  ");
        loadPingMiListMode8.setMinSize("300");
        // The last range has no upper bound in its name, so 10000 is used as its max.
        loadPingMiListMode8.setMaxSize("10000");
        listModel.add(loadPingMiListMode8);

        // The adapter and the click handler below hold the same local listModel, so setType on an
        // entry changes the model the adapter shows.
        hotShaiXuanmianjiGridAdapter = new HotShaiXuanmianjiGridAdapter(mContext, listModel);
        gridviewHotCity1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up before the toggle so the same String is added on select and matched on
                // deselect.
                String item = hotShaiXuanmianjiGridAdapter.getItem(position);
                TextView viewById = view.findViewById(R.id.tv_hot_city_name);
                // isType is the selection state. For example, the first tap on position 1 finds it
                // false, adds that item to mianji, sets it true and shows the blue style with the
                // tick icon. A second tap finds it true and removes the matching String from
                // mianji.
                if (listModel.get(position).isType()) {
                    listModel.get(position).setType(false);
                    // Deselected look: the plain background, black text and no left icon; padding
                    // is set either way so both states keep the same spacing.
                    Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.qikongkongxinhuxing);
                    viewById.setBackgroundDrawable(drawable);
                    viewById.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    viewById.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    viewById.setCompoundDrawablePadding(2);
                    for (int i = 0; i <= mianji.size() - 1; i++) {
                        if (mianji.get(i).equals(item)) {
                            mianji.remove(i);
                        }
                    }

                } else {
                    mianji.add(item);
                    listModel.get(position).setType(true);
                    Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.kongxinhuxing1);
                    viewById.setBackgroundDrawable(drawable);
                    viewById.setTextColor(ContextCompat.getColor(mContext, R.color.bules));
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.dui);
                    viewById.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    viewById.setCompoundDrawablePadding(2);
                }
            }
        });
        gridviewHotCity1.setAdapter(hotShaiXuanmianjiGridAdapter);


        hotShaiXuanfenggeGridAdapter = new HotShaiXuanfenggeGridAdapter(mContext, styleListModels);
        gridviewHotCity2.setAdapter(hotShaiXuanfenggeGridAdapter);

        // Same toggle as the area grid, but the handler reads the styleListModels field on each
        // tap, so it indexes whichever list the last LoadStyleSuccess installed.
        gridviewHotCity2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = hotShaiXuanfenggeGridAdapter.getItem(position);
                TextView viewById = view.findViewById(R.id.tv_hot_city_name);
                if (styleListModels.get(position).isType()) {
                    styleListModels.get(position).setType(false);
                    Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.qikongkongxinhuxing);
                    viewById.setBackgroundDrawable(drawable);
                    viewById.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    viewById.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    viewById.setCompoundDrawablePadding(2);
                    for (int i = 0; i <= fengge.size() - 1; i++) {
                        if (fengge.get(i).equals(item)) {
                            fengge.remove(i);
                        }
                    }

                } else {
                    fengge.add(item);
                    styleListModels.get(position).setType(true);
                    Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.kongxinhuxing1);
                    viewById.setBackgroundDrawable(drawable);
                    viewById.setTextColor(ContextCompat.getColor(mContext, R.color.bules));
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.dui);
                    viewById.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    viewById.setCompoundDrawablePadding(2);
                }
            }

        });

        hotShaiXuanGridAdapter = new HotShaiXuanGridAdapter(mContext, houseTypeListModels);
        gridviewHotCity.setAdapter(hotShaiXuanGridAdapter);

        // Same toggle for house types, stored in fangxing; it reads houseTypeListModels on each
        // tap, so positions follow the list from the latest loadHouseTypeListSuccess.
        gridviewHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = hotShaiXuanGridAdapter.getItem(position);
                TextView viewById = view.findViewById(R.id.tv_hot_city_name);
                if (houseTypeListModels.get(position).isType()) {
                    houseTypeListModels.get(position).setType(false);
                    Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.qikongkongxinhuxing);
                    viewById.setBackgroundDrawable(drawable);
                    viewById.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    viewById.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    viewById.setCompoundDrawablePadding(2);
                    for (int i = 0; i <= fangxing.size() - 1; i++) {
                        if (fangxing.get(i).equals(item)) {
                            fangxing.remove(i);
                        }
                    }

                } else {
                    fangxing.add(item);
                    houseTypeListModels.get(position).setType(true);
                    Drawable drawable = getBaseContext().getResources().getDrawable(R.drawable.kongxinhuxing1);
                    viewById.setBackgroundDrawable(drawable);
                    viewById.setTextColor(ContextCompat.getColor(mContext, R.color.bules));
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.dui);
                    viewById.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    viewById.setCompoundDrawablePadding(2);
                }
            }

        });
    }


    @Override
    public void LoadStyleSuccess(List<LoadStyleListModel> loadStyleListModel) {
        // Replaces the field rather than copying into it. The click handler reads this field, so
        // handler and adapter use the same list. Earlier selections in fengge are kept as labels
        // even though the models they came from are gone.
        styleListModels = loadStyleListModel;
        // The adapter is given the new list and told to redraw; without notifyDataSetChanged the
        // grid would keep showing the old rows.
        hotShaiXuanfenggeGridAdapter.setmCities(styleListModels);
        hotShaiXuanfenggeGridAdapter.notifyDataSetChanged();
        //风格
    }


    @Override
    public void loadHouseTypeListSuccess(List<LoadHouseTypeListModel> loadHouseTypeListModels) {
        // Same pattern as the style callback: the field, the adapter and the tap handler all point
        // at the presenter's list after this line. Selections already in fangxing stay as Strings.
        houseTypeListModels = loadHouseTypeListModels;
        hotShaiXuanGridAdapter.setmCities(houseTypeListModels);
        hotShaiXuanGridAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the selections and closes. Extras are keyed "fangxing", "mianji" and "fengge". The
     * casts work because the fields are ArrayLists.
     */
    @OnClick(R.id.queding)
    public void onClick() {

        Intent data = new Intent();
        // Each list is sent whole, including an empty one when nothing in that grid was chosen.
        data.putExtra("fangxing", (Serializable) fangxing);
        data.putExtra("mianji", (Serializable) mianji);
        data.putExtra("fengge", (Serializable) fengge);
        // RESULT_OK, so the caller's onActivityResult treats this as a confirmed filter.
        setResult(RESULT_OK, data);
        // Finishing right after setResult hands the Intent back to the caller.
        finish();

    }

    /**
     * Callback shape with one event that takes no arguments and one that passes a String.
     */
    public interface OnShaxuanClickListener {
        void onLocateClick();

        void onShaixuanClick(String position);
    }

}
