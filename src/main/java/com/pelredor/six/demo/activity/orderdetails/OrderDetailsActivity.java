/*
 * Shows one order's progress screen: a header with location, size, day count, order number, role
 * and the publisher, designer, installer and owner avatars, above a list of step rows built from
 * one load result. Each pull on the refresh layout calls SelProcessMainPresenter with the order
 * key from the launching intent, and SelProcessMainSuccess fills the header and stores the rows
 * and details that later clicks read. Row buttons pick an action from the row's buttonType: open
 * another screen, or confirm through a dialog that calls one of seven other presenters. Each of
 * those presenters' success callbacks, and a "notifyDataSetChanged" RxBus message, calls
 * autoRefresh to reload the whole order.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.adapter.order.OrderDetailsFragmentAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.AddLyPositionContract;
import com.pelredor.six.demo.contract.CheckPayOfferContract;
import com.pelredor.six.demo.contract.InstallerStartedContract;
import com.pelredor.six.demo.contract.OwnerCheckPlanContract;
import com.pelredor.six.demo.contract.OwnerCheckPlanDContract;
import com.pelredor.six.demo.contract.OwnerPostedCommentsContract;
import com.pelredor.six.demo.contract.PublisherCheckWorkingFinalContract;
import com.pelredor.six.demo.contract.SelProcessMainContract;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.SelProcessDetals;
import com.pelredor.six.demo.model.SelProcessMain;
import com.pelredor.six.demo.presenter.AddLyPositionPresenter;
import com.pelredor.six.demo.presenter.CheckPayOfferPresenter;
import com.pelredor.six.demo.presenter.InstallerStartedPresenter;
import com.pelredor.six.demo.presenter.OwnerCheckPlanDPresenter;
import com.pelredor.six.demo.presenter.OwnerCheckPlanPresenter;
import com.pelredor.six.demo.presenter.OwnerPostedCommentsPresenter;
import com.pelredor.six.demo.presenter.PublisherCheckWorkingFinalPresenter;
import com.pelredor.six.demo.presenter.SelProcessMainPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.view.SixRefreshLayout;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.mylhyl.circledialog.CircleDialog;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.yanzhenjie.sofia.Sofia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Acts as the view for eight presenters at once; initViews attaches each with takeView(this), so
 * every success callback below lands in this activity.
 */
public class OrderDetailsActivity extends BaseActivity implements  SelProcessMainContract.View, OwnerCheckPlanDContract.View, AddLyPositionContract.View, OwnerCheckPlanContract.View, PublisherCheckWorkingFinalContract.View,OwnerPostedCommentsContract.View,InstallerStartedContract.View,CheckPayOfferContract.View{

    /**
     * Parent for the header inflate in onCreate, so it must be bound before that inflate runs.
     */
    @BindView(R.id.RefreshLayout)
    SixRefreshLayout refreshLayout;
    /**
     * The header fields from here to the avatars are filled by initHeaderViewID from headerView,
     * not by view binding, so they are null until it runs.
     */
    TextView orderAnzhuangshi;
    TextView orderBianhao;
    TextView jinduName;
    TextView orderYezhu;
    TextView orderDay;
    TextView orderJindu;
    TextView orderShejishi;
    TextView orderJuese;
    TextView chengyuan;
    TextView orderWeizhi;
    ImageView back;
    CircleImageView touxiang;
    CircleImageView yeshu;
    CircleImageView shejishitouxiang;
    CircleImageView anzhuangshitouxiang;
    /**
     * Order key read from the "bianhao" extra. It is sent with the load, installer-start, comment,
     * finish and amount calls; other actions use the key from processDetails instead.
     */
    String newTaskFlow;
    String size;
    String location;
    SelProcessMainContract.Presenter mPresenter;
    AddLyPositionContract.Presenter aPresenter;
    PublisherCheckWorkingFinalContract.Presenter pPresenter;
    /**
     * Set to 1 by every pull in the refresh listener and handed to refreshLayout.onSuccess with
     * the loaded rows.
     */
    int currentPage;
    private View headerView;
    /**
     * Rows from the last successful load; item clicks index into it by adapter position, so it is
     * null before the first load succeeds.
     */
    List<SelProcessMain> SelBeanList;
    /**
     * Last full load result. It is null until SelProcessMainSuccess runs, and the click handlers
     * and dialogs read the project team from it.
     */
    private SelProcessDetals processDetails;
    OrderDetailsFragmentAdapter mAdapter;
    /**
     * The dialog view fields from here down are shared by three dialog builders, and each builder
     * reassigns them before attaching listeners.
     */
    private View cancel2layout;
    private View determinelayout;
    /**
     * Holds only the most recently created input dialog, and each dialog's buttons dismiss it
     * through this field.
     */
    AlertDialog mDialog;
    private TextView inputbox;
    private View cancel;
    private View determine;
    private EditText inputbox1;
    OwnerCheckPlanDContract.Presenter oPresenter;
    OwnerCheckPlanContract.Presenter ownerCheckPlanPresenter;
    OwnerPostedCommentsContract.Presenter commentsPresenter;
    InstallerStartedContract.Presenter startPresenter;
    CheckPayOfferContract.Presenter checkPresenter;
    /**
     * Whole-star score picked in the comment dialog. It starts at 0 and keeps its last value
     * across dialogs because it is a field.
     */
    public int goodstars;
    ScaleRatingBar ratingBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header is inflated here, after super.onCreate, because initRecyclerView adds it to
        // the adapter and initHeaderViewID looks up its children. Both therefore need headerView
        // to exist first.
        super.onCreate(savedInstanceState);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_progress_head, refreshLayout, false);
        // Relies on mAdapter and refreshLayout already being set, since it adds the header to the
        // adapter and hands the adapter to the layout.
        initRecyclerView();
        initHeaderViewID();
        init();
        // Registration here pairs with the unregister in onDestroy, so onMoonEvent is only called
        // while the activity exists.
        RxBus.getDefault().register(this);
    }

    private void init() {

    }

    /**
     * Looks up every header child from headerView rather than the activity layout, because the
     * header lives inside the list adapter.
     */
    private void initHeaderViewID() {
        jinduName = headerView.findViewById(R.id.jindu_name);
        back = headerView.findViewById(R.id.back);
        orderWeizhi = headerView.findViewById(R.id.order_weizhi);
        touxiang = headerView.findViewById(R.id.touxiang);
        orderJuese = headerView.findViewById(R.id.order_juese);
        orderJindu = headerView.findViewById(R.id.order_jindu);
        orderDay = headerView.findViewById(R.id.order_day);
        orderBianhao = headerView.findViewById(R.id.order_bianhao);
        chengyuan = headerView.findViewById(R.id.chengyuan);
        shejishitouxiang = headerView.findViewById(R.id.shejishitouxiang);
        orderShejishi = headerView.findViewById(R.id.order_shejishi);
        SJS = headerView.findViewById(R.id.SJS);
        anzhuangshitouxiang = headerView.findViewById(R.id.anzhuangshitouxiang);
        orderAnzhuangshi = headerView.findViewById(R.id.order_anzhuangshi);
        AZS = headerView.findViewById(R.id.AZS);
        yeshu = headerView.findViewById(R.id.yeshu);
        orderYezhu = headerView.findViewById(R.id.order_yezhu);
        // The header's own back arrow closes the screen with finish().
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    RelativeLayout SJS;
    RelativeLayout AZS;

    /**
     * Opens the invite screen that matches the order's flowType: 1 goes to InvitingOwnersActivity,
     * 2 to InvitingInstallerActivity with inviting "1", and 3 to it with inviting "2". A
     * non-publisher gets a toast instead, and any other flowType gets a toast as well.
     */
    private void flowtype() {
        if (App.user != null) {
            if (processDetails.getProjectTeam().getFlowType() == 1) {
                if (processDetails.getProjectTeam().getIsPublisher() == 1) {
                    // The invite screens receive the key from processDetails, so this needs a
                    // completed load.
                    Intent intent = new Intent(this, InvitingOwnersActivity.class);
                    intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(this, "你不是该订单的发布者 无法邀请业主");
                }
            } else if (processDetails.getProjectTeam().getFlowType() == 2) {
                if (processDetails.getProjectTeam().getIsPublisher() == 1) {
                    Intent intent = new Intent(this, InvitingInstallerActivity.class);
                    intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                    intent.putExtra("inviting", "1");
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(this, "你不是该订单的发布者 无法邀请设计师");
                }
            } else if (processDetails.getProjectTeam().getFlowType() == 3) {
                if (processDetails.getProjectTeam().getIsPublisher() == 1) {
                    Intent intent = new Intent(this, InvitingInstallerActivity.class);
                    intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                    intent.putExtra("inviting", "2");
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(this, "你不是该订单的发布者 无法邀请安装师");
                }
            } else {
                ToastUtils.showShortToast(this, "你不是该订单的参与者");
            }

        } else {
            // Without a user no invite is attempted, and the login screen opens.
            App.startLoginActivity();
        }
        // This runs on every path, including the login path, so the order is reloaded after the
        // invite screen or the toast.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_progress;
    }

    @Override
    protected void initDatas() {
        // Paints the navigation bar white and lets content draw under the status bar through
        // Sofia.
        Sofia.with(mContext).navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null)).invasionStatusBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initViews() {
        // The three extras are read before the presenters are created, so newTaskFlow is already
        // set when autoRefresh starts the first load below.
        Intent intent = getIntent();
        newTaskFlow = intent.getStringExtra("bianhao");
        size = intent.getStringExtra("size");
        location = intent.getStringExtra("location");
        // Every presenter is attached with takeView(this) before autoRefresh, so the first load
        // can call mPresenter and deliver its result back to this activity.
        pPresenter = new PublisherCheckWorkingFinalPresenter();
        pPresenter.takeView(this);
        mPresenter = new SelProcessMainPresenter();
        mPresenter.takeView(this);
        oPresenter = new OwnerCheckPlanDPresenter();
        oPresenter.takeView(this);
        commentsPresenter=new OwnerPostedCommentsPresenter();
        commentsPresenter.takeView(this);
        ownerCheckPlanPresenter = new OwnerCheckPlanPresenter();
        ownerCheckPlanPresenter.takeView(this);
        aPresenter = new AddLyPositionPresenter();
        aPresenter.takeView(this);
        startPresenter=new InstallerStartedPresenter();
        startPresenter.takeView(this);
        checkPresenter=new CheckPayOfferPresenter();
        checkPresenter.takeView(this);
        // Created here but added to the list in initRecyclerView, which must run after this
        // method.
        mAdapter = new OrderDetailsFragmentAdapter();
        // Each pull resets currentPage to 1, so refreshLayout.onSuccess always treats the result
        // as a first page. Without a logged-in user it opens login.
        refreshLayout.setRefreshListener(() -> {
            currentPage = 1;
            if (App.user != null) {
                mPresenter.SelProcessMain(newTaskFlow, App.user.getToken(), App.user.getUserId());
            } else {
                App.startLoginActivity();
            }
        });
        // Starts the first load straight away, through the listener set just above.
        refreshLayout.autoRefresh();
        // Handles three tappable children per row: bottom runs the buttonType action, confirm
        // opens ConfirmDialog, and reply opens showInputDialog.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row's button type before checking which child was tapped. The branches
                // below assume SelBeanList and processDetails were set by a successful load. Every
                // action branch checks that a user is logged in; without one it opens login.
                String buttonType = SelBeanList.get(position).getButtonType();
                // View.findViewById returns the view itself when its own id matches, so this
                // compares true only when the tapped child is the one with id bottom.
                if (view == view.findViewById(R.id.bottom)) {
                    if (App.user != null) {
                        // The 16 buttonType values are compared as strings. A value outside "1" to
                        // "16" does nothing.
                        if (buttonType.equals("1")) {
                            //业主确定安装工
                            anzhuangongDialog(1);
                        } else if (buttonType.equals("2")) {
                            //确认设计师
                            if (!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow())) {
                                // Types 2 and 7 both open SelectInstallerActivity and differ only
                                // in the type extra: "1" for type 2 and "2" for type 7.
                                Intent intent = new Intent(OrderDetailsActivity.this, SelectInstallerActivity.class);
                                intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }
                        } else if (buttonType.equals("3")) {
                            //安装工上传效果图
                            if (!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow()))
                            {
                                // Types 3 and 12 share this screen, sending type "1" and "2"
                                // respectively; types 5 and 14 pair the same way on
                                // AgainReleaseShangChuanSheJiTuActivity.
                                Intent intent = new Intent(OrderDetailsActivity.this, ReleaseShangChuanSheJiTuActivity.class);
                                intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }
                        } else if (buttonType.equals("4")) {
                            //业主点击确认效果图
                            ToastUtils.showShortToast(mContext, "4");
                        } else if (buttonType.equals("5")) {
                                //安装工再上传效果图
                            if (!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow())) {
                                Intent intent = new Intent(OrderDetailsActivity.this, AgainReleaseShangChuanSheJiTuActivity.class);
                                intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }
                        } else if (buttonType.equals("6")) {
                                //业主通过意见
                            anzhuangongDialog(2);
                        } else if (buttonType.equals("7")) {
                                //选择安装师
                            if (!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow())) {
                                Intent intent = new Intent(OrderDetailsActivity.this, SelectInstallerActivity.class);
                                intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                                intent.putExtra("type", "2");
                                startActivity(intent);
                            }
                        }else if (buttonType.equals("8")) {
                               //安装工生成报价单
                            if(!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow()))
                            {
                                // Types 8 and 9 open their screens with only the order key and no
                                // type extra. Like every launch here, they skip silently when the
                                // key is empty.
                                Intent intent=new Intent(OrderDetailsActivity.this,GenerateQuoteActivity.class);
                                intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                                startActivity(intent);
                            }
                        }else  if (buttonType.equals("9"))
                        {
                               //确认报价单
                            if (!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow()))
                            {
                                Intent intent=new Intent(OrderDetailsActivity.this,CheckOrderOfferActivity.class);
                                intent.putExtra("newTaskFlow",processDetails.getProjectTeam().getNewTaskFlow());
                                startActivity(intent);
                            }
                        }
                        else  if (buttonType.equals("10"))
                        {
                               //shangchuanzhifupingzheng
                            Dialog();
                        } else  if (buttonType.equals("11"))
                        {
                            // Type 11 goes further only for a user whose role location is "2";
                            // anyone else gets a toast.
                            if (App.user.getUserRoleLocation().equals("2")) {
                                AnzhuanggongConfirmDialog();
                            }else
                            {
                                ToastUtils.showShortToast(OrderDetailsActivity.this,"您不是安装工无法确认施工");
                            }
                        }
                        else  if (buttonType.equals("12"))
                        {
                            if(!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow()))
                            {
                                Intent intent=new Intent(OrderDetailsActivity.this,ReleaseShangChuanSheJiTuActivity.class);
                                intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                                intent.putExtra("type", "2");
                                startActivity(intent);
                            }
                        }
                        else if (buttonType.equals("13"))
                        {
                            // On the bottom button, types 4 and 13 only show their number as a
                            // toast. Their real action runs from the confirm child through
                            // ConfirmDialog.
                            ToastUtils.showShortToast(mContext,"13");
                        }
                        else  if (buttonType.equals("14"))
                        {
                            if (!TextUtils.isEmpty(processDetails.getProjectTeam().getNewTaskFlow()))
                            {
                                Intent intent=new Intent(OrderDetailsActivity.this,AgainReleaseShangChuanSheJiTuActivity.class);
                                intent.putExtra("newTaskFlow", processDetails.getProjectTeam().getNewTaskFlow());
                                intent.putExtra("type", "2");
                                startActivity(intent);
                                }
                        }
                        else  if (buttonType.equals("15"))
                        {
                            // Type 15 opens the rating dialog only for role location "4".
                            if (App.user.getUserRoleLocation().equals("4")) {
                                yezhuCommentDialog();
                            }else
                            {
                                ToastUtils.showShortToast(OrderDetailsActivity.this,"您不是业主无法进行评价");
                            }
                        }
                        else  if (buttonType.equals("16"))
                        {
                            // Type 16, finishing the project, needs isPublisher == 1 on the loaded
                            // team, checked the same way as in flowtype.
                            if (processDetails.getProjectTeam().getIsPublisher() == 1) {
                                ConfirmCompletionDialog();
                            }else
                            {
                                ToastUtils.showShortToast(OrderDetailsActivity.this,"您不是该订单的发布者,无法确认项目完成");

                            }
                        }
                    } else {
                        // This login fallback covers the bottom button only; the confirm and reply
                        // branches below do no user check before opening their dialogs.
                        App.startLoginActivity();
                    }
                } else if (view == view.findViewById(R.id.confirm)) {
                    //点击了确认效果图
                    ConfirmDialog(buttonType);
                } else if (view == view.findViewById(R.id.reply)) {
                    // The row title picks which presenter the reply goes to (see showInputDialog),
                    // and it is read from processDetails' list at the same adapter position.
                    showInputDialog(processDetails.getList().get(position).getTitle());
                }
            }
        });
    }
    private void  Dialog()
    {
        // Two-button confirm dialog that can't be dismissed by back or outside touch, so the user
        // must choose cancel or confirm; cancel has no listener and only closes it.
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否确认支付,确认将进入下一个流程")
                .setWidth(0.8f)
                .setNegative("取消", null)
                .setPositive("确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // Uses the order key from processDetails. On success CheckPayOfferSuccess
                      // reloads the order.
                      checkPresenter.CheckPayOffer(processDetails.getProjectTeam().getNewTaskFlow(),App.user.getToken(),App.user.getUserId());

                    }
                })
                .show();
    }
    private void AnzhuanggongConfirmDialog() {
        // Same non-cancelable confirm pattern as Dialog, but it sends the intent's newTaskFlow to
        // InstallerStartedPresenter.
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否确认施工,确认将进入下一个流程")
                .setWidth(0.8f)
                .setNegative("取消", null)
                .setPositive("确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPresenter.InstallerStarted(newTaskFlow,App.user.getToken(),App.user.getUserId());
                    }
                })
                .show();
    }
    private void yezhuCommentDialog(){
        // 对话框
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        // Built with AlertDialog rather than CircleDialog because it needs a custom layout holding
        // the rating bar and two buttons.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.yezhucomment_dialog, null);
        inputDialog.setView(dialogView);
        mDialog = inputDialog.create();
        this.ratingBar=dialogView.findViewById(R.id.ratingBar);
        // Maps the float rating to goodstars only on exact whole values 0 to 5. For example, 3.0
        // sets goodstars to 3, while a fractional 2.5 matches no branch and leaves the previous
        // value.
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar baseRatingBar, float rating) {
                if (rating==0)
                {
                    goodstars=0;
                }else  if (rating==1)
                {
                    goodstars=1;
                }else if (rating==2) {
                    goodstars=2;
                }else if (rating==3) {
                    goodstars=3;
                }else if (rating==4) {
                    goodstars=4;
                }else  if (rating==5)
                {
                    goodstars=5;
                }
            }
        });
        determinelayout=dialogView.findViewById(R.id.determinelayout);
        cancel2layout=dialogView.findViewById(R.id.cancel2layout);
        // Keeps the soft keyboard open while the dialog shows, and clearing the alt-focusable flag
        // below lets it appear over the dialog.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 允许编辑框弹出输入法
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Sends the current goodstars with an empty comment text, then dismisses. The result
        // reloads through OwnerPostedCommentsSuccess.
        determinelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //业主评论按钮的状态
                commentsPresenter.OwnerPostedComments(newTaskFlow,goodstars,"",App.user.getToken(),App.user.getUserId());
                mDialog.dismiss();
            }
        });
        cancel2layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // Shown only after every listener is attached, so a tap can't reach a missing handler.
        mDialog.show();


    }

    /**
     * 业主确认效果图的确认框
     * @param buttonType
     */
    private void ConfirmDialog(String buttonType) {
        // Confirm dialog for the confirm child, which behaves differently from the bottom button's
        // toast for the same types.
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否确认效果图,确认将进入下一个流程")
                .setWidth(0.8f)
                .setNegative("取消", null)
                .setPositive("确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only types 13 and 4 send anything. Both pass "1" with an empty text:
                        // type 13 goes to OwnerCheckPlan and type 4 to OwnerCheckPlanD. Any other
                        // type closes the dialog without a call.
                        if (buttonType.equals("13")) {
                            ownerCheckPlanPresenter.OwnerCheckPlan(processDetails.getProjectTeam().getNewTaskFlow(), "1", App.user.getToken(), App.user.getUserId(), "");
                        } else if (buttonType.equals("4")) {
                            oPresenter.OwnerCheckPlanD(processDetails.getProjectTeam().getNewTaskFlow(), "1", App.user.getToken(), App.user.getUserId(), "");
                        }
                    }
                })
                .show();
    }
    /**
     * 发布者确认完成项目
     */

        private void ConfirmCompletionDialog() {
            // Reached from type 16 only after the publisher check, and it sends the intent's
            // newTaskFlow to PublisherCheckWorkingFinalPresenter.
            new CircleDialog.Builder(this)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setText("是否确认完成项目")
                    .setWidth(0.8f)
                    .setNegative("取消", null)
                    .setPositive("确认",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pPresenter.PublisherCheckWorkingFinal(newTaskFlow,App.user.getToken(),App.user.getUserId());
                        }
                    })
                    .show();
        }
        /**
         * postelection is 1 when opened from buttonType 1 and 2 from buttonType 6, and it is
         * passed through unchanged to AddLyPosition.
         */
        private void anzhuangongDialog(int postelection) {
        // 对话框
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.anzhuanggong_dialog, null);
        dialogView.findViewById(R.id.relat);
        inputDialog.setView(dialogView);
        mDialog = inputDialog.create();
        // This layout has no cancel button wired up, so the dialog closes through confirm or the
        // default AlertDialog dismissal.
        determinelayout = dialogView.findViewById(R.id.determinelayout);
        inputbox = dialogView.findViewById(R.id.inputbox);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 允许编辑框弹出输入法
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A dim amount of 0 leaves the screen behind this dialog undimmed.
        mDialog.getWindow().setDimAmount(0f);
        // Focusing the box and calling showSoftInput raises the keyboard as soon as the dialog is
        // built.
        inputbox.setFocusableInTouchMode(true);
        inputbox.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) inputbox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputbox, 0);
        determinelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box shows a toast and keeps the dialog open; otherwise the dialog
                // closes before the request is sent.
                if (!inputbox.getText().toString().isEmpty())//判断输入框是否为空
                {
                    mDialog.dismiss();
                    // The text is parsed with Integer.parseInt as the amount. The user id is
                    // passed twice, in the third and last positions, and newTaskFlow comes from
                    // the intent.
                    aPresenter.AddLyPosition(newTaskFlow, postelection, App.user.getUserId(), Integer.parseInt(inputbox.getText().toString()), App.user.getToken(), App.user.getUserId());
                } else {
                    ToastUtils.showShortToast(OrderDetailsActivity.this, "请输入报价金额");
                }
            }
        });
        mDialog.show();


    }

    /**
     * type is the row title. It decides whether the typed reply goes to OwnerCheckPlan or
     * OwnerCheckPlanD, both with flag "0", the counterpart of the "1" that ConfirmDialog sends.
     */
    private void showInputDialog(String type) {
        // 对话框
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.editbox_layout, null);
        inputDialog.setView(dialogView);
        // Replaces the shared mDialog, so the cancel and confirm listeners below dismiss this
        // dialog.
        mDialog = inputDialog.create();
        cancel2layout = dialogView.findViewById(R.id.cancel2layout);
        determinelayout = dialogView.findViewById(R.id.determinelayout);
        determine = dialogView.findViewById(R.id.determine);
        cancel = dialogView.findViewById(R.id.cancel2);
        inputbox = dialogView.findViewById(R.id.inputbox);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 允许编辑框弹出输入法
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Requests focus and the keyboard at once, as in anzhuangongDialog.
        inputbox.setFocusableInTouchMode(true);
        inputbox.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) inputbox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputbox, 0);
        cancel2layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        determinelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reply shows a toast and leaves the dialog open.
                if (!inputbox.getText().toString().isEmpty())//判断输入框是否为空
                {
                    mDialog.dismiss();
                    // Only the exact title "上传效果图" goes to OwnerCheckPlan; every other title,
                    // including null-safe mismatches, goes to OwnerCheckPlanD.
                    if (type.equals("上传效果图")) {
                        ownerCheckPlanPresenter.OwnerCheckPlan(processDetails.getProjectTeam().getNewTaskFlow(), "0", App.user.getToken(), App.user.getUserId(), inputbox.getText().toString());
                    } else {
                        oPresenter.OwnerCheckPlanD(processDetails.getProjectTeam().getNewTaskFlow(), "0", App.user.getToken(), App.user.getUserId(), inputbox.getText().toString());
                    }

                } else {
                    ToastUtils.showShortToast(OrderDetailsActivity.this, "请输入回复信息");
                }
            }
        });
        mDialog.show();
    }

    /**
     * 初始化Rv数据
     */
    private void initRecyclerView() {
        // The header is added before setHeaderFooterEmpty(true, false) so it stays visible even
        // when the list has no rows.
        mAdapter.addHeaderView(headerView);
        mAdapter.setHeaderFooterEmpty(true, false);
        // The adapter is given to the refresh layout only after the header is in place.
        refreshLayout.setAdapter(mAdapter);

    }

    @Override
    public void SelProcessMainSuccess(SelProcessDetals data) {
        // Header text joins location and size with a slash and a square-metre suffix, so "A" and
        // "120" show as "A/120㎡".
        orderWeizhi.setText(data.getProjectTeam().getLocation() + "/" + data.getProjectTeam().getSize() + "㎡");
        jinduName.setText(data.getProjectTeam().getPublisherName());
        ImageLoader.loadImage(mContext, data.getProjectTeam().getPublisherHead(), touxiang);
        orderJindu.setText(data.getProjectTeam().getFlowState());
        // A finished order, with flow state "已经结束", counts days from createTime to endTime; any
        // other state counts from createTime to now. Both times are treated as seconds, matching
        // now = currentTimeMillis / 1000.
        if (data.getProjectTeam().getFlowState().equals("已经结束")) {
            if (!TextUtils.isEmpty(data.getProjectTeam().getCreateTime())) {
                // Only createTime is checked for emptiness, and endTime is parsed under that same
                // check.
                long createTime = Long.parseLong(data.getProjectTeam().getCreateTime());
                long endTime = Long.parseLong(data.getProjectTeam().getEndTime());
                long elapsed = endTime - createTime;
                // With integer division, elapsed / 60 / 60 / 24 >= 1 is the same test as elapsed >=
                // 86400.
                if (elapsed / 60 / 60 / 24 >= 1) {
                    // Whole days by integer division. For example, elapsed 200000 gives 200000 /
                    // 86400 = 2, so the text is "第2天". The long quotient becomes an int through
                    // its decimal string.
                    int days = Integer.parseInt("" + elapsed / 86400);
                    orderDay.setText("第" + days + "天");
                } else {
                    orderDay.setText("第0天");
                }
            }
        } else {
            // Same day count as the finished branch, but measured against the device clock.
            if (!TextUtils.isEmpty(data.getProjectTeam().getCreateTime())) {
                long createTime = Long.parseLong(data.getProjectTeam().getCreateTime());
                // Converts the clock to seconds so it can be subtracted from createTime. For
                // example, elapsed 86399 gives 0 and takes the "第0天" branch.
                long now = System.currentTimeMillis() / 1000;
                long elapsed = now - createTime;
                if (elapsed / 60 / 60 / 24 >= 1) {
                    int days = Integer.parseInt("" + elapsed / 86400);
                    orderDay.setText("第" + days + "天");
                } else {
                    orderDay.setText("第0天");
                }
            }
        }
        orderBianhao.setText("编号  " + data.getProjectTeam().getNewTaskFlow());
        orderJuese.setText(data.getProjectTeam().getUserRoleLlocation());
        // Hands the list and currentPage to the refresh layout first. SelBeanList and processDetails
        // are set just after; SelBeanList is the same list that item clicks index into.
        refreshLayout.onSuccess(data.getList(), currentPage);
        // Stored after onSuccess, so click handlers read this load's rows and team from here on.
        SelBeanList = data.getList();
        this.processDetails = data;
        // Each of the three avatars below follows one rule: a named member shows their photo,
        // while an empty name shows an invite icon when this flowType targets that role and the
        // user is the publisher, or a default icon otherwise.
        if (!TextUtils.isEmpty(data.getProjectTeam().getDesignerName())) {
            ImageLoader.loadImage(mContext, data.getProjectTeam().getDesignerHead(), shejishitouxiang);
            orderShejishi.setText(data.getProjectTeam().getDesignerName());
            shejishitouxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The designer screen opens only when a designer id is present, even though
                    // the name check above has passed.
                    if (!TextUtils.isEmpty(data.getProjectTeam().getDesignerId())) {
                        Intent intent = new Intent(OrderDetailsActivity.this, SheijishiDetailsActivity.class);
                        intent.putExtra("designerId", data.getProjectTeam().getDesignerId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            // flowType 2 pairs with the designer slot, as in flowtype, where type 2 invites with
            // inviting "1".
            if (processDetails.getProjectTeam().getFlowType() == 2) {
                if (processDetails.getProjectTeam().getIsPublisher() == 1) {
                    ImageLoader.loadImage(mContext, R.mipmap.yaoqing, shejishitouxiang);
                    orderShejishi.setText("邀请设计师");
                    shejishitouxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flowtype();
                        }
                    });
                } else {
                    ImageLoader.loadImage(mContext, R.mipmap.sheijishi2, shejishitouxiang);
                    orderShejishi.setText("设计师");
                }
            } else {
                ImageLoader.loadImage(mContext, R.mipmap.shejishi2, shejishitouxiang);
                orderShejishi.setText("设计师");
            }
        }

        // The installer slot uses flowType 3, matching flowtype's inviting "2" branch. It sets no
        // click listener when an installer is named.
        if (!TextUtils.isEmpty(data.getProjectTeam().getInstallerName())) {
            ImageLoader.loadImage(mContext, data.getProjectTeam().getInstallerHead(), anzhuangshitouxiang);
            orderAnzhuangshi.setText(data.getProjectTeam().getInstallerName());
        } else {
            if (processDetails.getProjectTeam().getFlowType() == 3) {
                if (processDetails.getProjectTeam().getIsPublisher() == 1) {
                    ImageLoader.loadImage(mContext, R.mipmap.yaoqing, anzhuangshitouxiang);
                    orderAnzhuangshi.setText("邀请安装工");
                    anzhuangshitouxiang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flowtype();
                        }
                    });
                } else {
                    ImageLoader.loadImage(mContext, R.mipmap.touxianganzhuangshi, anzhuangshitouxiang);
                    orderAnzhuangshi.setText("安装工");
                }
            } else {
                ImageLoader.loadImage(mContext, R.mipmap.touxianganzhuangshi, anzhuangshitouxiang);
                orderAnzhuangshi.setText("安装工");
            }
        }


        // The owner slot uses flowType 1, which flowtype routes to InvitingOwnersActivity.
        if (!TextUtils.isEmpty(data.getProjectTeam().getOwnerName())) {
            ImageLoader.loadImage(mContext, data.getProjectTeam().getOwnerHead(), yeshu);
            orderYezhu.setText(data.getProjectTeam().getOwnerName());
        } else {
            if (processDetails.getProjectTeam().getFlowType() == 1) {
                if (processDetails.getProjectTeam().getIsPublisher() == 1) {
                    ImageLoader.loadImage(mContext, R.mipmap.yaoqing, yeshu);
                    orderYezhu.setText("邀请业主");
                    yeshu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flowtype();
                        }
                    });
                } else {
                    ImageLoader.loadImage(mContext, R.mipmap.touxiangyezhu, yeshu);
                    orderYezhu.setText("业主");
                }
            } else {
                ImageLoader.loadImage(mContext, R.mipmap.touxiangyezhu, yeshu);
                orderYezhu.setText("业主");
            }
        }

    }

    /**
     * Each success callback from here on ignores its string and calls autoRefresh, the same call
     * initViews uses to start the first load, so the header and rows reflect the new state.
     */
    @Override
    public void OwnerCheckPlanDSuccess(String data) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void AddLyPositionSuccess(String data) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void OwnerCheckPlanSuccess(String data) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void PublisherCheckWorkingFinalSuccess(String data) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void OwnerPostedCommentsSuccess(String data) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void InstallerStartedSuccess(String data) {
        refreshLayout.autoRefresh();
    }
    @Override
    public void CheckPayOfferSuccess(String data) {
        refreshLayout.autoRefresh();
    }

    /**
     * Plain errors go to BaseActivity's handling, while coded errors below are shown as a toast of
     * the message, with the code ignored.
     */
    @Override
    public void onError(String msg) {
        super.onError(msg);
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        ToastUtils.showShortToast(this, msg);
    }

    /**
     * Runs on the main thread, as it touches the refresh layout. Only the exact message
     * "notifyDataSetChanged" reloads the order, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("notifyDataSetChanged")) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so the bus stops delivering events to
        // this destroyed activity.
        RxBus.getDefault().unregister(this);
    }
}
