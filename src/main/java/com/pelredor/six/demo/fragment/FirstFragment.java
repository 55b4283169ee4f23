/*
 * Shows a paged, pull-to-refresh list that is filtered by a city and by area, room-type and style
 * choices, and loads each page through CheckSelectContract.Presenter. The city comes from shared
 * preferences when the views are set up, and later from CityPickerActivity. The other filters come
 * back from SearchActivity. Each result list goes to SixRefreshLayout.onSuccess along with
 * currentPage, and errors step currentPage back for the retry. The presenter and the RxBus
 * registration are set up in onCreate and released in onDestroy, so they last across view
 * recreation.
 */
package com.pelredor.six.demo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.Constants;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.city.CityPickerActivity;
import com.pelredor.six.demo.activity.search.SearchActivity;
import com.pelredor.six.demo.adapter.FirstListFragmentAdapter;
import com.pelredor.six.demo.base.BaseFragment;
import com.pelredor.six.demo.contract.CheckSelectContract;
import com.pelredor.six.demo.contract.CheckVersionContract;
import com.pelredor.six.demo.model.CheckSelect;
import com.pelredor.six.demo.model.UpdateInfo;
import com.pelredor.six.demo.presenter.CheckSelectPresenter;
import com.pelredor.six.demo.presenter.CheckVersionPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.pelredor.six.demo.view.SixRefreshLayout;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.sofia.Sofia;

import java.util.ArrayList;
import java.util.List;

/**
 * Both view contracts are implemented, but only the CheckSelect callbacks affect the list;
 * checkVersionSuccess does nothing.
 */
public class FirstFragment extends BaseFragment implements CheckSelectContract.View, CheckVersionContract.View {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * onActivityResult uses these two codes to tell the city picker's result apart from the search
     * screen's result.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;
    private static final int REQUEST_CODE_PICK_SHAIXUAN = 222;
    @BindView(R.id.tiltle)
    RelativeLayout tiltle;
    @BindView(R.id.dingwei)
    TextView dingwei;
    @BindView(R.id.shaixuan)
    ImageView shaixuan;
    @BindView(R.id.refresh_layout)
    SixRefreshLayout refreshLayout;
    FirstListFragmentAdapter mAdapter;
    CheckSelectContract.Presenter mPresenter;

    /**
     * Set to Constants.START_PAGE on a refresh or a new filter, raised by one on load-more, and
     * lowered again when a load-more fails.
     */
    int currentPage;
    /**
     * Null when no city is stored, and the request then sends null. It is an empty string after
     * "全国" is picked.
     */
    String city;
    int pageSize = 10;
    /**
     * min and max are comma-joined lists that line up by position: entry i of min pairs with entry
     * i of max.
     */
    String min = "";//面积小值
    String max = "";//面积大值
    String fx = "";//房型
    String fg = "";//风格
    CheckVersionContract.Presenter cPresenter;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public FirstFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of FirstFragment.
     */
    public static FirstFragment newInstance(String param1, String param2) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound here and released with dropView in onDestroy, so the binding outlives any single
        // view.
        mPresenter = new CheckSelectPresenter();
        mPresenter.takeView(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registers this fragment so onMoonEvent receives events until onDestroy unregisters it.
        RxBus.getDefault().register(this);
    }


    /**
     * Does nothing before attach and after onDetach, because mListener is null then.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only devices whose release string is exactly "5.1" get a plain black status bar set
        // through window flags. Every other device uses Sofia for a white navigation bar and dark
        // status-bar text.
        if (Build.VERSION.RELEASE.equals("5.1")) {
            // setStatusBarColor needs API 21, so the call is guarded by this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = mContext.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏颜色
                window.setStatusBarColor(Color.BLACK);
            }
        } else {
            Sofia.with(mContext)
                    .navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                    .invasionStatusBar().statusBarDarkFont();//沉浸式状态栏
        }

    }

    RxPermissions rxPermissions;

    @Override
    protected void initDatas() {
        rxPermissions = new RxPermissions(mContext);
        // Binds the version presenter to this view; its success callback is empty.
        cPresenter = new CheckVersionPresenter();
        cPresenter.takeView(this);
    }

    @Override
    protected void initViews() {
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(mContext, "city");
        // With no stored city the label reads "全国" and the city field stays null.
        if (sharedPreferencesUtils.getObject("city", String.class) == null) {
            dingwei.setText("全国");
        } else {
            String city = sharedPreferencesUtils.getObject("city", String.class);
            dingwei.setText(city);
            this.city = city;
        }
        mAdapter = new FirstListFragmentAdapter();
        refreshLayout.setAdapter(mAdapter);
        // A pull-to-refresh starts again from the first page and drops every filter, so it always
        // shows the unfiltered list for the current city.
        refreshLayout.setRefreshListener(() -> {
            currentPage = Constants.START_PAGE;
            min = "";//面积小值
            max = "";//面积大值
            fx = "";//房型
            fg = "";
            mPresenter.CheckSelect(Constants.START_PAGE, pageSize, fg,city,min,max,fx);
        });
        // Uses the current filters, so search choices stay in effect on later pages.
        refreshLayout.setLoadMoreListener(() -> {
            currentPage++;
            mPresenter.CheckSelect(currentPage, pageSize, fg,city,min,max,fx);
        });
        refreshLayout.autoRefresh();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.first_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.dropView();
        RxBus.getDefault().unregister(this);
    }

    Unbinder unbinder;

    /**
     * Each view opens its activity for a result under its own request code.
     */
    @OnClick({R.id.dingwei, R.id.shaixuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dingwei:
                Intent intent = new Intent(mContext, CityPickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.shaixuan:
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                startActivityForResult(searchIntent, REQUEST_CODE_PICK_SHAIXUAN);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //点击了位置信息调用了location图标返回
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                city = data.getStringExtra("picked_city");
                ToastUtils.showShortToast(mContext, "当前选择：" + city);
                dingwei.setText(city);
                // The label keeps "全国", but the request gets an empty city.
                if (city.equals("全国")) {
                    city = "";
                }
                // The filters are cleared before refreshing, so a new city starts unfiltered.
                min = "";
                max = "";
                fx = "";
                fg = "";
                refreshLayout.autoRefresh();
            }
        }
        if (requestCode == REQUEST_CODE_PICK_SHAIXUAN && resultCode == Activity.RESULT_OK) {
            ArrayList<String> fangxing = data.getStringArrayListExtra("fangxing");
            ArrayList<String> mianji = data.getStringArrayListExtra("mianji");
            ArrayList<String> fengge = data.getStringArrayListExtra("fengge");
            min = "";//面积小值
            max = "";//面积大值
            fx = "";//房型
            fg = "";//风格
            // Joins the chosen values with commas, for example ["a","b","c"] becomes "a,b,c". A
            // null list leaves the value empty.
            if (fangxing != null) {
                for (int i = 0; i <= fangxing.size() - 1; i++) {
                    if (fx.isEmpty()) {
                        fx = fangxing.get(i);
                    } else {
                        fx = fx + "," + fangxing.get(i);
                    }
                }
            }
            if (fengge != null) {
                for (int i = 0; i <= fengge.size() - 1; i++) {
                    if (fg.isEmpty()) {
                        fg = fengge.get(i);
                    } else {
                        fg = fg + "," + fengge.get(i);
                    }
                }
            }
            // Each entry is split on the hyphen into a low and high value. For example,
            // ["50-80","80-120"] gives min "50,80" and max "80,120".
            for (int i = 0; i < mianji.size(); i++) {
                if (i != 0) {
                    min += ",";
                    max += ",";
                }
                min += mianji.get(i).split("[-]")[0];
                max += mianji.get(i).split("[-]")[1];
            }
            // Asks for the first page directly instead of calling autoRefresh, because its refresh
            // listener would clear the filters just built.
            currentPage = Constants.START_PAGE;
            mPresenter.CheckSelect(Constants.START_PAGE, pageSize, fg,city,min,max,fx);
        }
    }

    @Override
    public void CheckSelectSuccess(List<CheckSelect> data) {
        // Passes currentPage with the data so the layout knows which page the results belong to.
        refreshLayout.onSuccess(data, currentPage);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void checkVersionSuccess(UpdateInfo updateInfo) {
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        super.onErrorInfo(msg, code);
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (!refreshLayout.isRefreshing() && currentPage > Constants.START_PAGE) {
            currentPage--;
        }
        refreshLayout.onError();
    }

    @Override
    public void onError(String msg) {
        // Routes through onErrorInfo with code -1 so both error paths share the same page rollback
        // and layout update.
        onErrorInfo(msg, -1);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Only the "onstart" message reloads the list; any other message is ignored.
        if (messageEvent.getMessage().equals("onstart")) {
            refreshLayout.autoRefresh();
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the given Uri while the host is attached.
         */
        void onFragmentInteraction(Uri uri);
    }
}
