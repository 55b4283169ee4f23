/*
 * Shows the current user's entries, taken from the certificate image list of the loaded Users, in
 * a refreshable list, with a placeholder text when there are none. The user data is reloaded on
 * every onStart and after each successful delete, so returning from the add screen refreshes the
 * list. A delete asks for confirmation and looks up the entry id in mdata by row position, which
 * matches the adapter because both come from the same list. Both presenters are attached in
 * onCreate and detached in onDestroy.
 */
package com.pelredor.six.demo.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.adapter.me.RongyuJiangXiangListFragmentAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.DeleteCertifcateContract;
import com.pelredor.six.demo.contract.LoadUserInfoContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.presenter.DeleteCertifcatePresenter;
import com.pelredor.six.demo.presenter.LoadUserInfoPresenter;
import com.pelredor.six.demo.view.SixRefreshLayout;
import com.mylhyl.circledialog.CircleDialog;

public class RongYuJiangXiangActivity extends BaseActivity implements DeleteCertifcateContract.View,LoadUserInfoContract.View{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refresh_layout)
    SixRefreshLayout refreshLayout;
    @BindView(R.id.zanwushuu)
    TextView zanwushuu;
    @BindView(R.id.add)
    TextView add;
    DeleteCertifcateContract.Presenter mPresenter;
    LoadUserInfoContract.Presenter lPresenter;
    RongyuJiangXiangListFragmentAdapter mAdapter;
    private int pos;
    /**
     * Latest Users from LoadUserInfo; delete reads ids from its certificate list, so it must be
     * set before any row can be tapped.
     */
    Users mdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("我的荣誉奖项", true);
        mPresenter = new DeleteCertifcatePresenter();
        mPresenter.takeView(this);
        lPresenter = new LoadUserInfoPresenter();
        lPresenter.takeView(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_rongyujiangxiang;
    }

    @Override
    protected void initViews() {
        mAdapter = new RongyuJiangXiangListFragmentAdapter();
        refreshLayout.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        pos = position;
                        // Not cancelable by back or outside taps, so only one of the two buttons
                        // closes it.
                        new CircleDialog.Builder(RongYuJiangXiangActivity.this)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setTitle("提示")
                                .setText("是否删除？")
                                .setNegative("否", null)
                                .setPositive("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Login is checked again at confirm time; when logged out,
                                        // the login screen opens and nothing is deleted.
                                        if (App.user != null) {
                                            // Uses the tapped row's position as the index into
                                            // mdata's list; this stays valid only while the
                                            // adapter shows that same list.
                                            mPresenter.DeleteCertifcate(mdata.getCertificateImg().get(position).getId(), App.user.getToken(), App.user.getUserId());
                                        } else {
                                            App.startLoginActivity();
                                        }
                                    }
                                })
                                .show();
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and again on each return from another screen, so the list
        // refreshes after adding an entry without needing a result.
        if (App.user != null) {
            lPresenter.LoadUserInfo(App.user.getToken(), App.user.getUserId());
        } else {
            App.startLoginActivity();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void DeleteCertifcateSuccess(String data) {
        ToastUtils.showShortToast(this, "删除成功");
        // Reloads instead of removing the row locally, so both the adapter and mdata pick up the
        // server's state after the deletion.
        lPresenter.LoadUserInfo(App.user.getToken(), App.user.getUserId());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.dropView();
        lPresenter.dropView();
    }

    @Override
    public void LoadUserInfo(Users usersData) {
        // Stored before the UI update so later delete taps index into the list now shown.
        mdata = usersData;
        // An empty list hides the list view and shows the placeholder; the adapter keeps its
        // previous rows, but they are hidden.
        if (usersData.getCertificateImg().size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            zanwushuu.setVisibility(View.GONE);
            mAdapter.setNewData(usersData.getCertificateImg());
        } else {
            refreshLayout.setVisibility(View.GONE);
            zanwushuu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    lPresenter.LoadUserInfo(App.user.getToken(), App.user.getUserId());

                }
            }
        }
    }

    @OnClick({R.id.back, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // When logged out, this opens IdentityActivity instead of App.startLoginActivity,
                // which the other paths use.
                if (App.user == null) {
                    Intent intent = new Intent(RongYuJiangXiangActivity.this, IdentityActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RongYuJiangXiangActivity.this, ReleaseRongYuJiangXiangActivity.class);
                    // Opens the add screen; the list refreshes through onStart when the user comes
                    // back.
                    startActivityForResult(intent, 101);
                }

                break;
        }
    }
}
