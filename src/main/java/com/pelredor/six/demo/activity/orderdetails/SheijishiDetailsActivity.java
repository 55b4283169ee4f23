/*
 * Displays one designer's profile, looked up by the "designerId" extra. initViews starts the
 * presenter request and sets up a vertical list for the designer's cases. LoadDesignerInfoSuccess
 * fills the header views, builds the style tag line and appends the cases to the adapter. It also
 * keeps the head image path in stylist, which a tap on the avatar passes to StylistActivity.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelredor.six.demo.R;
import com.pelredor.six.demo.adapter.SheijishiDetails.SheijishiDetailsAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.LoadDesignerInfoContract;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.loadDesigignerInfo;
import com.pelredor.six.demo.presenter.LoadDesignerInfoPresenter;
import com.yanzhenjie.sofia.Sofia;

import de.hdodenhof.circleimageview.CircleImageView;

public class SheijishiDetailsActivity extends BaseActivity implements LoadDesignerInfoContract.View {

    @BindView(R.id.beijing_iamge)
    ImageView beijingIamge;
    @BindView(R.id.head_iamge_sheijishi)
    CircleImageView headIamgeSheijishi;
    @BindView(R.id.name_sheijishi)
    TextView nameSheijishi;
    @BindView(R.id.juese_sheijishi)
    TextView jueseSheijishi;
    @BindView(R.id.gongsiming)
    TextView gongsiming;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.fengge)
    TextView fengge;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.dengji)
    TextView dengji;
    String designerId;
    /**
     * Built up by concatenation in LoadDesignerInfoSuccess, so it starts empty rather than null.
     */
    String styles = "";

    LoadDesignerInfoContract.Presenter mPresenter;

    SheijishiDetailsAdapter mAdapter;
    /**
     * Head image path kept for the avatar tap; it is null until LoadDesignerInfoSuccess runs, so a
     * tap before the profile loads passes a null extra.
     */
    String stylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheijishi_details;
    }

    @Override
    protected void initDatas() {
        Sofia.with(mContext)
                .navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                .invasionStatusBar();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        designerId = intent.getStringExtra("designerId");
        mPresenter = new LoadDesignerInfoPresenter();
        mPresenter.takeView(this);
        // The request goes out before the list and adapter below are set up; the result is applied
        // only in LoadDesignerInfoSuccess.
        mPresenter.LoadDesignerInfo(designerId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new SheijishiDetailsAdapter();
        RecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.setAdapter(mAdapter);

        headIamgeSheijishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate screen that shows the head image at full size, passing the path
                // under the "stylist" key that StylistActivity reads.
                Intent intent = new Intent(SheijishiDetailsActivity.this, StylistActivity.class);
                intent.putExtra("stylist", stylist);
                startActivity(intent);
            }
        });
    }

    @Override
    public void LoadDesignerInfoSuccess(loadDesigignerInfo data) {
        stylist = data.getDesignerHeadImg();
        ImageLoader.loadImage(this, data.getDesignerHeadImg(), headIamgeSheijishi);
        nameSheijishi.setText(data.getDesignerName());
        jueseSheijishi.setText(data.getDesignerLocation());
        gongsiming.setText(data.getDesignerCompanyName());
        dengji.setText(data.getDesignerLive());
        // Each style becomes a " # " tag followed by two spaces; for styles ["A", "B"] the text is
        // " # A   # B  ".
        for (int i = 0; i < data.getDesignerStyle().size(); i++) {
            String s = data.getDesignerStyle().get(i);
            styles = styles + " # " + s + "  ";
        }
        fengge.setText(styles);
        // Appends the designer's cases to whatever the adapter already holds.
        mAdapter.addData(data.getDesignerCase());
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

}
