/*
 * Lets the signed-in user edit their display name. The screen shows the current name, hands the
 * edited text with the session token and user id to a ChangeUserNamePresenter, and on success
 * posts an RxBus event and closes. The presenter is attached in onCreate and detached in
 * onDestroy, and it reports back through ChangeUserNameSuccess.
 */
package com.pelredor.six.demo.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.ChangeUserNameContract;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.presenter.ChangeUserNamePresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.luck.picture.lib.rxbus2.RxBus;

public class ChangeUsernameActivity extends BaseActivity implements ChangeUserNameContract.View {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.new_name)
    EditText newName;
    @BindView(R.id.updata)
    TextView updata;
    ChangeUserNameContract.Presenter mPresenter;
    Users user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Each screen creates its own presenter and gives it this activity as its view before any
        // click can send a request.
        mPresenter = new ChangeUserNamePresenter();
        mPresenter.takeView(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_username;
    }

    @Override
    protected void initDatas() {
        // Prefills the box with the name passed under "mdata". A missing or empty extra leaves it
        // empty with a fixed placeholder hint instead.
        String mdata = getIntent().getStringExtra("mdata");
        if (!TextUtils.isEmpty(mdata)) {
            newName.setText(mdata);
        } else
            newName.setHint("未设置");
    }

    @Override
    protected void initViews() {
    }

    @OnClick({R.id.back, R.id.updata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.updata:
                // A null App.user means there is no session, so no request is made and a
                // not-logged-in toast is shown instead. The raw text is sent, so an empty box goes
                // out as an empty string.
                if (App.user != null)
                    mPresenter.ChangeUserName(newName.getText().toString(), App.user.getToken(),App.user.getUserId());
                else
                    ToastUtils.showShortToast(this,"您尚未登录");
                break;
            default:
                break;
        }
    }

    @Override
    public void ChangeUserNameSuccess(String data) {
        // The "onstart1" event is posted before finish, so RxBus subscribers to that message hear
        // about the change as this screen closes.
        RxBus.getDefault().post(new MessageEvent("onstart1"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with takeView in onCreate and detaches this activity from the presenter.
        mPresenter.dropView();
    }

}
