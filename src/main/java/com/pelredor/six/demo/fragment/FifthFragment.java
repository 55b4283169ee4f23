/*
 * Shows the user's profile screen: avatar, name and role text from one presenter, and a horizontal
 * list of the user's joined tasks from another. onCreate creates both presenters and gives them
 * this fragment as their view, and onDestroy drops them and unregisters the fragment from RxBus.
 * The profile reloads on each onStart, and the task list loads in initViews and again on an
 * "onstart1" bus event. Each load runs only when App.user is set. The presenters reply through
 * CheckOwnJoinTaskSuccess and LoadUserInfo, which fill the adapter, the cached task list and the
 * profile views that ButterKnife binds.
 */
package com.pelredor.six.demo.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.Constants;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.me.QianBaoActivity;
import com.pelredor.six.demo.activity.me.SheZhiActivity;
import com.pelredor.six.demo.activity.me.ZiLiaoActivity;
import com.pelredor.six.demo.activity.orderdetails.OrderDetailsActivity;
import com.pelredor.six.demo.adapter.FifthListFragmentAdapter;
import com.pelredor.six.demo.base.BaseFragment;
import com.pelredor.six.demo.contract.CheckOwnJoinTaskContract;
import com.pelredor.six.demo.contract.LoadUserInfoContract;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.CheckOwnJoinTaskModel;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.presenter.CheckOwnJoinTaskPresenter;
import com.pelredor.six.demo.presenter.LoadUserInfoPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.yanzhenjie.sofia.Sofia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link FifthFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FifthFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FifthFragment extends BaseFragment implements CheckOwnJoinTaskContract.View, LoadUserInfoContract.View {


    /**
     * Loads the task list; its reply arrives in CheckOwnJoinTaskSuccess.
     */
    CheckOwnJoinTaskContract.Presenter mPresenter;
    /**
     * Loads the profile; its reply arrives in LoadUserInfo.
     */
    LoadUserInfoContract.Presenter lPresenter;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.zhankai1)
    ImageView zhankai1;
    @BindView(R.id.zhankai2)
    ImageView zhankai2;
    @BindView(R.id.zhankai3)
    ImageView zhankai3;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.shezhi)
    RelativeLayout shezhi;
    @BindView(R.id.ziliao)
    RelativeLayout ziliao;
    @BindView(R.id.shenfen)
    TextView shenfen;
    @BindView(R.id.touxiang)
    CircleImageView touxiang;
    Unbinder unbinder;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * are only valid between those two calls.
     */
    Unbinder unbinder1;


    /**
     * Created in initViews; each task-list reply replaces its data.
     */
    FifthListFragmentAdapter mAdapter;
    /**
     * The same list the adapter shows, kept so a child click can read the task at the clicked
     * position. It stays null until the first load replies.
     */
    private List<CheckOwnJoinTaskModel> mData;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * The host activity, set in onAttach and cleared in onDetach; onButtonPressed forwards to it
     * only while it is set.
     */
    private OnFragmentInteractionListener mListener;

    public FifthFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FifthFragment.
     */
    public static FifthFragment newInstance(String param1, String param2) {
        FifthFragment fragment = new FifthFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private List<String> datas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters take this fragment as their view before any load can run, and dropView
        // in onDestroy releases it.
        mPresenter = new CheckOwnJoinTaskPresenter();
        mPresenter.takeView(this);
        lPresenter = new LoadUserInfoPresenter();
        lPresenter.takeView(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registers for the bus events that onMoonEvent handles; onDestroy unregisters.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The profile is requested again on every start, for example after coming back from
        // another activity. Without a logged-in user the login screen opens instead.
        if (App.user != null) {
            lPresenter.LoadUserInfo(App.user.getToken(), App.user.getUserId());
        } else {
            App.startLoginActivity();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context fails at
        // once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void initDatas() {
        // Sets the navigation bar background to the white color resource; the chained calls style
        // the status bar.
        Sofia.with(mContext).navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                .invasionStatusBar()  // 状态栏浸入半透明
                .statusBarDarkFont();  // 修改状态栏字体颜色为黑色


    }

    @Override
    protected void initViews() {
        // Tasks scroll horizontally in a single row.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new FifthListFragmentAdapter();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Only the kanjindu child view reacts. It opens OrderDetailsActivity with the task's flow
        // value, its size followed by the square-metre sign, and its location, all read from mData
        // at the clicked position. For example, a size of 120 is sent as "120㎡".
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.kanjindu:
                        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                        intent.putExtra("bianhao", mData.get(position).getNewTaskFlow());
                        intent.putExtra("size", mData.get(position).getSize() + "㎡");
                        intent.putExtra("location", mData.get(position).getLocation());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        // The first page of tasks, sized by Constants.PAGE_SIZE, is requested from here; without a
        // user the login screen opens instead.
        if (App.user != null) {

            mPresenter.CheckOwnJoinTask(Constants.START_PAGE, Constants.PAGE_SIZE, App.user.getToken(), App.user.getUserId());
        } else {
            App.startLoginActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields and the @OnClick handler to this layout; they
        // must not be used before this call or after onDestroyView.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder1 = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the fragment's view is gone.
        unbinder1.unbind();
    }

    /**
     * Each of the three entries opens its own activity only for a logged-in user and otherwise
     * sends the user to login.
     */
    @OnClick({R.id.shezhi, R.id.ziliao, R.id.qianbao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shezhi:
                if (App.user != null) {
                    Intent intent1 = new Intent(mContext, SheZhiActivity.class);
                    mContext.startActivity(intent1);
                } else {
                    App.startLoginActivity();
                }
                break;
            case R.id.ziliao:
                if (App.user != null) {
                    Intent intent2 = new Intent(mContext, ZiLiaoActivity.class);
                    mContext.startActivity(intent2);
                } else {
                    App.startLoginActivity();
                }
                break;

            case R.id.qianbao:
                if (App.user != null) {
                    Intent intent3 = new Intent(mContext, QianBaoActivity.class);
                    mContext.startActivity(intent3);
                } else {
                    App.startLoginActivity();
                }
                break;
        }
    }

    @Override
    public void CheckOwnJoinTaskSuccess(List<CheckOwnJoinTaskModel> data) {
        // The list is kept for click lookups, and the same list goes to the adapter, so positions
        // in both agree.
        mData = data;
        mAdapter.setNewData(data);
    }

    @Override
    public void LoadUserInfo(Users usersData) {
        // A null reply leaves every view unchanged.
        if (usersData != null) {

            ImageLoader.loadImage(mContext, usersData.getHeadImg(), touxiang);
            // Only null triggers the fallback text, so an empty name shows as blank.
            if (usersData.getUserName() != null) {
                name.setText(usersData.getUserName());
            } else {
                name.setText("暂时还没有名字,赶快取个名字吧");
            }
            // The role falls back to a placeholder when it is null or empty.
            if (!TextUtils.isEmpty(usersData.getUserRoleLocation())) {
                shenfen.setText(usersData.getUserRoleLocation());
            } else {
                shenfen.setText("未设置");
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        // Undoes the setup from onCreate: both presenters drop this view and the bus registration
        // ends.
        super.onDestroy();
        mPresenter.dropView();
        lPresenter.dropView();
        RxBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread because it touches the presenter and, through its callback, the
     * adapter. The message text must be non-null, and "onstart1" reloads the task list of the
     * logged-in user; with no one logged in it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("onstart1") && App.user != null) {
            // Requests the first page again, and the reply replaces the adapter's whole list
            // through setNewData.
            mPresenter.CheckOwnJoinTask(Constants.START_PAGE, Constants.PAGE_SIZE, App.user.getToken(), App.user.getUserId());
        }
    }
}
