/*
 * Shows the candidates for one task flow (designers when the "type" extra is "1", installers
 * otherwise), lets the user mark one row and submits that choice. initViews attaches both
 * presenters, reads the "newTaskFlow" and "type" extras and requests the list. LoadApplySuccess
 * stores the rows in mData, which the row-click handler later reads ids from and relabels,
 * recording the pick in chosenId. The confirm button sends chosenId through the second presenter,
 * whose success callback closes the screen and broadcasts two RxBus events.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.adapter.order.SelectInstallerAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.DesignateAuditorContract;
import com.pelredor.six.demo.contract.LoadApplyContract;
import com.pelredor.six.demo.model.LoadApplyModel;
import com.pelredor.six.demo.presenter.DesignateAuditorPresenter;
import com.pelredor.six.demo.presenter.LoadApplyPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.view.SixRefreshLayout;
import com.luck.picture.lib.rxbus2.RxBus;
import com.yanzhenjie.sofia.Sofia;

import java.util.List;

public class SelectInstallerActivity extends BaseActivity implements LoadApplyContract.View, DesignateAuditorContract.View {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.queding)
    TextView queding;
    @BindView(R.id.refresh_layout)
    SixRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    RelativeLayout layout;
    SelectInstallerAdapter mAdapter;
    /**
     * Fetches the candidate list; its result arrives in LoadApplySuccess.
     */
    LoadApplyContract.Presenter mPresenter;
    /**
     * Submits the chosen candidate; its result arrives in DesignateAuditorSuccess.
     */
    DesignateAuditorContract.Presenter dPresenter;
    /**
     * Holds the rows from the last load; the click handler reads ids from it and rewrites their
     * labels in place.
     */
    private List<LoadApplyModel> mData;
    private List<LoadApplyModel> mData1;

    int currentPage;
    private String newTaskFlow;
    TextView viewById;
    String type;
    int chosenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_installer;
    }

    @Override
    protected void initDatas() {
        Sofia.with(mContext)
                .navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                .invasionStatusBar();
    }

    @Override
    protected void initViews() {
        //获取从上个页面传来的值
        mPresenter = new LoadApplyPresenter();
        mPresenter.takeView(this);
        dPresenter = new DesignateAuditorPresenter();
        dPresenter.takeView(this);
        Intent intent = getIntent();
        newTaskFlow = intent.getStringExtra("newTaskFlow");
        type = intent.getStringExtra("type");
        mAdapter = new SelectInstallerAdapter();
        refreshLayout.setAdapter(mAdapter);
        // The "type" extra must parse as an integer, because both presenter calls pass
        // Integer.parseInt(type); "1" selects the designer wording here and in the confirm toast.
        if (type.equals("1")) {
            name.setText("选择设计师");
        } else {
            name.setText("选择安装工");
        }
        // The request needs the logged-in user's token and id, so with no user the login screen is
        // opened and no list is loaded.
        if (App.user != null) {
            mPresenter.LoadApply(newTaskFlow, Integer.parseInt(type), App.user.getToken(), App.user.getUserId());
        } else {
            App.startLoginActivity();
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                viewById = view.findViewById(R.id.choice);
                // Only taps on the row's choice button change the selection; other child views
                // with click listeners fall through.
                if (view.getId() == R.id.choice) {
                    //首先通过下标或者其他方式获取position中的当前id
                    int id = mData.get(position).getId();
                    //再将源数据更新一波
                    for (int i = 0; i < mData.size(); i++) {
                        //id相同者，修改content
                        if (id == mData.get(i).getId()) {
                            mData.get(i).setContent("已选择");
                        } else {
                            mData.get(i).setContent("选择TA");
                        }
                    }
                    // 更新后的数据list继续赋值给mAdapter
                    mAdapter.setNewData(mData);
                    // chosenId stays at its default 0 until a row is picked. The confirm button
                    // treats any value of 0 or below as "nothing chosen".
                    chosenId = mData.get(position).getId();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters were attached in initViews, so both are detached here to stop callbacks
        // into a destroyed screen.
        mPresenter.dropView();
        dPresenter.dropView();
    }

    @Override
    public void LoadApplySuccess(List<LoadApplyModel> data) {
        mData = data;
        // currentPage is never assigned in this class, so the refresh layout always receives its
        // default 0.
        refreshLayout.onSuccess(data, currentPage);
    }

    @Override
    public void DesignateAuditorSuccess(String data) {
        // Closes this screen, then posts "onstart" and "notifyDataSetChanged" so RxBus subscribers
        // elsewhere can react to the new assignment.
        finish();
        RxBus.getDefault().post(new MessageEvent("onstart"));
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }


    @OnClick({R.id.back, R.id.queding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.queding:
                // Submitting needs the user's token and id; without a user the login screen opens
                // instead.
                if (App.user != null) {
                    if (chosenId > 0) {
                        //当选中了某一个id时提交选中的id
                        dPresenter.DesignateAuditor(newTaskFlow, Integer.parseInt(type), String.valueOf(chosenId), App.user.getToken(), App.user.getUserId());
                    } else {
                        if (type.equals("1")) {
                            ToastUtils.showShortToast(this, "请选择设计师");
                        } else {
                            ToastUtils.showShortToast(this, "请选择安装工");
                        }
                    }
                } else {
                    App.startLoginActivity();
                }
        }

    }
}
