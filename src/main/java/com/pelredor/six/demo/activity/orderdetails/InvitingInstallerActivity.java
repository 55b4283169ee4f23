/*
 * Shows the current user's name, role and phone next to a task number, and lets them publish a
 * request to match either a designer or an installer for that task. The intent extra "inviting"
 * selects the mode: "1" means designer and any other value means installer. The same test sets the
 * title and image in initViews and chooses the type code that onClick passes to OpeningMatch. When
 * the presenter reports success, the screen closes and posts a refresh event over RxBus.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.OpeningMatchContract;
import com.pelredor.six.demo.presenter.OpeningMatchPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.luck.picture.lib.rxbus2.RxBus;

public class InvitingInstallerActivity extends BaseActivity implements OpeningMatchContract.View {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.bottom_fabu)
    TextView bottomFabu;
    @BindView(R.id.newTaskFlow)
    TextView newTaskFlow_id;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.inviting_image)
    ImageView invitingImage;
    OpeningMatchContract.Presenter mPresenter;

    String userRoleLocation;
    String newTaskFlow;
    String inviting;//寻找设计师还是安装师
    String roleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_installer;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        // Attaching this activity as the view lets the presenter call OpeningMatchSuccess back.
        mPresenter = new OpeningMatchPresenter();
        mPresenter.takeView(this);

        Intent intent = getIntent();

        // Both extras are needed; "inviting" is later compared with equals, so it must be present
        // in the intent.
        newTaskFlow = intent.getStringExtra("newTaskFlow");
        inviting = intent.getStringExtra("inviting");

        // The task number is shown with a fixed prefix; a missing extra shows as "null".
        newTaskFlow_id.setText("项目编号  " + newTaskFlow);

        // The role label is shown only when a role code is set. A code outside "1" to "4" leaves
        // roleName unchanged.
        if (!TextUtils.isEmpty(App.user.getUserRoleLocation())) {
            if (App.user.getUserRoleLocation().equals("1")) {//如果是设计师登陆
                roleName = "设计师";
            } else if (App.user.getUserRoleLocation().equals("2")) {
                roleName = "安装师";
            } else if (App.user.getUserRoleLocation().equals("3")) {
                roleName = "销售";
            } else if (App.user.getUserRoleLocation().equals("4")) {
                roleName = "业主";
            }
            name.setText(App.user.getUserName() + " | " + roleName);
        }
        // The phone is filled in even when no role code exists and the name line stays unset.
        phone.setText(App.user.getUserPhone());


        Resources res = getResources();
        // 通过BitmapFactory()中的decodeResource()函数把资源文件转换为位图文件。
        Bitmap zhaosjs = BitmapFactory.decodeResource(res, R.mipmap.zhaosjs);
        Bitmap zhaozzs = BitmapFactory.decodeResource(res, R.mipmap.zhaozzs);
        if (inviting.equals("1")) {
            titleName.setText("找设计师");
            invitingImage.setImageBitmap(zhaosjs);
        } else {
            titleName.setText("找安装工");
            invitingImage.setImageBitmap(zhaozzs);
        }

    }


    /**
     * Sends type 1 for the designer search and 2 for the installer search, together with the task
     * id and the current user's token and id.
     */
    @OnClick(R.id.bottom_fabu)
    public void onClick() {
        if (inviting.equals("1")) {
            mPresenter.OpeningMatch(newTaskFlow, App.user.getToken(), App.user.getUserId(), 1);
        } else {
            mPresenter.OpeningMatch(newTaskFlow, App.user.getToken(), App.user.getUserId(), 2);
        }
    }

    /**
     * Presenter callback; the screen closes first, then the "notifyDataSetChanged" event is posted
     * for RxBus subscribers.
     */
    @Override
    public void OpeningMatchSuccess(String data) {
        ToastUtils.showShortToast(this, "邀请成功");
        finish();
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }

}
