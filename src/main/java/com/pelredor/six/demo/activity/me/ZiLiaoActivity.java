/*
 * Shows and edits the signed-in user's profile. It displays the value of getUserRoleLocation, the
 * user name and the head image, all loaded through one presenter, and saves a new head image
 * through a second presenter. Each time the screen starts, it asks the load presenter for the
 * user's data. LoadUserInfo then fills the rows and keeps the result in mData. Tapping the head
 * image row offers a photo or a gallery pick; the compressed file is uploaded to OSS under a
 * random key, the returned URL goes to the change presenter, and on success the profile is
 * reloaded.
 */
package com.pelredor.six.demo.activity.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.ChangeUserHeadImgContract;
import com.pelredor.six.demo.contract.LoadUserInfoContract;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.oss.AliOSSManager;
import com.pelredor.six.demo.network.oss.AliOssUploadListener;
import com.pelredor.six.demo.presenter.ChangeUserHeadImgPresenter;
import com.pelredor.six.demo.presenter.LoadUserInfoPresenter;
import com.pelredor.six.demo.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TitleParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Acts as the view for both contracts. The two presenters are attached in onCreate and detached in
 * onDestroy, and their callbacks arrive in the methods at the bottom of the class.
 */
public class ZiLiaoActivity extends BaseActivity implements ChangeUserHeadImgContract.View,LoadUserInfoContract.View {

    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.shenf)
    TextView shenf;
    @BindView(R.id.weishezhi)
    TextView weishezhi;
    @BindView(R.id.zhankai1)
    ImageView zhankai1;
    @BindView(R.id.wodeshenfen)
    RelativeLayout wodeshenfen;
    @BindView(R.id.change_username)
    TextView changeUsername;
    @BindView(R.id.text_username)
    TextView textUsername;
    @BindView(R.id.next_image)
    ImageView nextImage;
    @BindView(R.id.wodenicheng)
    RelativeLayout wodenicheng;
    @BindView(R.id.text_headimage)
    TextView textHeadimage;
    @BindView(R.id.image_head)
    CircleImageView imageHead;
    @BindView(R.id.image_next)
    ImageView imageNext;
    @BindView(R.id.wodetouxiang)
    RelativeLayout wodetouxiang;
    @BindView(R.id.jiangxiang)
    TextView jiangxiang;
    @BindView(R.id.image_rongyu)
    CircleImageView imageRongyu;
    @BindView(R.id.zhankai4)
    ImageView zhankai4;
    @BindView(R.id.rongyujiangxiang)
    RelativeLayout rongyujiangxiang;
    String StringUrl;
    /**
     * Request code for the camera permission prompt. onRequestPermissionsResult handles only this
     * code and otherwise just passes the call to super.
     */
    public static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Latest picker result. Only its first element is read, because both pickers are limited to
     * exactly one image.
     */
    private List<LocalMedia> selectList;
    private String compressPath;
    /**
     * Saves the uploaded head image URL for the user and answers through ChangeUserHeadImgSuccess
     * or the error callbacks.
     */
    ChangeUserHeadImgContract.Presenter mPresenter;
    /**
     * Fetches the profile and answers through LoadUserInfo. It is used from onStart and again
     * after a successful head image change.
     */
    LoadUserInfoContract.Presenter lPresenter;
    /**
     * Last profile delivered by LoadUserInfo, possibly null. The name row reads it to prefill the
     * edit screen.
     */
    Users mData;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_meziliao;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("资料", true);
        // Both presenters are created here, before onStart first runs, so onStart can call
        // lPresenter and onDestroy can drop both.
        mPresenter = new ChangeUserHeadImgPresenter();
        mPresenter.takeView(this);

        lPresenter = new LoadUserInfoPresenter();
        lPresenter.takeView(this);
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the name or honor screens, so edits made
        // there appear without their results being handled here. With no signed-in user the load
        // is skipped and login is opened instead.
        if(App.user!=null){
            lPresenter.LoadUserInfo(App.user.getToken(), App.user.getUserId());
        }else {
            App.startLoginActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the takeView calls in onCreate, so neither presenter keeps this activity as
        // its view after destruction.
        mPresenter.dropView();
        lPresenter.dropView();
    }

    @OnClick({R.id.wodenicheng, R.id.wodetouxiang, R.id.rongyujiangxiang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rongyujiangxiang:
                startActivity(new Intent(this, RongYuJiangXiangActivity.class));
                break;
            case R.id.wodenicheng:
                Intent intent = new Intent(this, ChangeUsernameActivity.class);
                // The current name is passed only when it is known and non-empty; otherwise the
                // edit screen gets no extra.
                if(mData != null && !TextUtils.isEmpty(mData.getUserName())){
                    intent.putExtra("mdata", mData.getUserName());
                }
                // Request code 100 is not handled in onActivityResult. The refreshed name arrives
                // through the reload in onStart.
                startActivityForResult(intent, 100);
                break;
            case R.id.wodetouxiang:
                // The item position picks the path. Position 0 launches camera capture directly.
                // Any other position goes through the camera permission check, which opens the
                // gallery once permission is granted.
                String[] items = {"拍照", "从相册选择"};
                new CircleDialog.Builder(this)
                        .configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {

                            }
                        })
                        .configTitle(new ConfigTitle() {
                            @Override
                            public void onConfig(TitleParams params) {
                                // No title text is set, and its height is zeroed so the dialog
                                // reserves no title space above the items.
                                params.height = 0;
                            }
                        })
                        .configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {
                                // Gives the dialog square corners and no padding around the item
                                // list.
                                params.radius = 0;
                                params.mPadding = new int[]{0, 0, 0, 0};
                            }
                        })
                        .setItems(items, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position == 0) {
                                    selectImagesCamera();
                                } else {
                                    requestPermission();
                                }
                            }
                        })
                        .setNegative("取消", null)
                        .configNegative(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                // Only the cancel button is restyled; its null listener means it
                                // simply closes the dialog.
                                params.textColor = Color.GRAY;
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * 选择相册
     * 当不需要裁剪的时候
     */
    private void selectImagesCameraWithOther() {
        // 进入相册
        PictureSelector.create(ZiLiaoActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(com.luck.picture.lib.R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .videoMaxSecond(15)
                .videoMinSecond(10)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 拍照
     */
    void selectImagesCamera() {
        // Opens the camera for one image with compression enabled. The result returns under
        // CHOOSE_REQUEST, the same code the gallery picker uses, so both paths share one upload
        // step.
        PictureSelector.create(ZiLiaoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(com.luck.picture.lib.R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)// 单选or多选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .imageFormat(".JPEG")// 拍照保存图片格式后缀
                .glideOverride(160, 160)// 图片列表加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, including 100 from the name screen, and cancelled results are
        // ignored here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (null != data) {
                // 取第一张图片的压缩路径上传
                selectList = PictureSelector.obtainMultipleResult(data);
                // Relies on the list holding at least one entry; a minimum and maximum of 1 in
                // both pickers make it exactly one. The progress shown here is hidden by the
                // upload's error callback, ChangeUserHeadImgSuccess, onError or onErrorInfo.
                showProgress();
                // Both pickers enable compression, so the compressed path is the file that gets
                // uploaded.
                singleUpload(selectList.get(0).getCompressPath());
            }
        }
    }

    private Bitmap getBitmapFromUrl(String url, double W, double H) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Bitmap myBitmap = BitmapFactory.decodeFile(url);
        op.inJustDecodeBounds = false;
        int w = myBitmap.getWidth(); // 得到图片的宽，高
        int h = myBitmap.getHeight();
        float hh;
        float wh;
        Matrix mtx = new Matrix();
        if (w <= h) {
            hh = (float) (W / w);
            wh = (float) (H / h);
        } else {
            hh = (float) (H / w);
            wh = (float) (W / h);

        }

        mtx.postScale(hh, wh);
        Bitmap myNewBitmap = Bitmap.createBitmap(myBitmap, 0, 0, w, h, mtx, true);
        myBitmap.recycle();
        return myNewBitmap;
    }

    private void singleUpload(String path) {
        // Each upload gets a fresh random name under img/, for example img/<random>.jpg, so
        // successive head images are stored under distinct keys.
        final String objKey = "img/" + StringUtils.randomUUID() + ".jpg";
        AliOSSManager.getInstance().uploadFiel(path, objKey, new AliOssUploadListener() {
            @Override
            public void onError(ClientException clientExcepion, ServiceException serviceException) {
                // An upload failure ends the flow here. The presenter is not called, so the stored
                // head image and the profile stay unchanged.
                hideProgress();
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String url) {
               // Progress is left showing. It is cleared when the presenter reports back through
               // ChangeUserHeadImgSuccess or an error callback.
               mPresenter.ChangeUserHeadImg(url,App.user.getToken(),App.user.getUserId());
                Log.e("成功", "" + url);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                // Called repeatedly during the transfer. showProgress is invoked again each time
                // rather than showing the currentSize to totalSize ratio.
                showProgress();
                Log.e("currentSize" + currentSize, "totalSize" + totalSize);
            }
        });
    }

    /**
     * 动态获取权限
     */
    private void requestPermission() {
        Log.d("requestPermission", "*****" + ActivityCompat.shouldShowRequestPermissionRationale(ZiLiaoActivity.this, Manifest.permission.CAMERA));
        // Gallery access is gated on the CAMERA permission. If it is already granted, the gallery
        // opens at once; otherwise the answer arrives in onRequestPermissionsResult, which opens
        // the gallery when permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d("requestPermission", "需要获取权限" + ActivityCompat.shouldShowRequestPermissionRationale(ZiLiaoActivity.this, Manifest.permission.CAMERA));
            // The rationale flag is true after an earlier denial without the do-not-ask option. In
            // that case an explanatory dialog comes first, and the system prompt is requested only
            // from its confirm button, so dismissing the dialog requests nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Log.d("requestPermission", "打开dialog获取权限");
                new AlertDialog.Builder(this)
                        .setMessage("申请相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ZiLiaoActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        CAMERA_REQUEST_CODE);
                            }
                        })
                        .show();
            } else {
                // On a first request, or when the system shows no rationale, the code goes
                // straight to the system prompt.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA_REQUEST_CODE);
            }
        } else {
            selectImagesCameraWithOther();
            ToastUtils.showShortToast(this, "相机权限已申请");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d("requestPermission", "onRequestPermissionsResult反应了吗" + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA));
        // Only the camera request is handled here; super is still called afterwards for every
        // code.
        if (requestCode == CAMERA_REQUEST_CODE) {    //说明是从上面的 if和else里跳过来的
            // An interrupted request delivers empty arrays, so the length is checked before
            // reading the first result, and that case falls into the denied branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImagesCameraWithOther();
                Toast.makeText(this, "相机权限已申请", Toast.LENGTH_SHORT).show();
                Log.d("requestPermission", "onRequestPermissionsResult" + ActivityCompat.shouldShowRequestPermissionRationale(ZiLiaoActivity.this, Manifest.permission.CAMERA));
            } else {
                // Permission Denied
                Log.d("requestPermission", "没有权限，下面在判断下就弹吐司了" + ActivityCompat.shouldShowRequestPermissionRationale(ZiLiaoActivity.this, Manifest.permission.CAMERA));
                // After a denial, a false rationale flag means the system will not prompt again,
                // so the user is pointed to settings. An ordinary denial shows nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //用户拒绝且不再询问时提示去设置中打开
                    Toast.makeText(this, "相机权限已被禁止,请在设置中打开", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void ChangeUserHeadImgSuccess(String data) {
        hideProgress();
        // Reloads the profile so LoadUserInfo shows the newly saved head image. The returned
        // string itself is not used.
        lPresenter.LoadUserInfo(App.user.getToken(), App.user.getUserId());

    }

    @Override
    public void onError(String msg) {
        // Hides the progress after the base handling, so a failed save or load does not leave the
        // indicator on screen.
        super.onError(msg);
        hideProgress();
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        // Only the numeric code is shown to the user; msg is not displayed.
        ToastUtils.showShortToast(this, "" + code);
        hideProgress();
    }

    @Override
    public void LoadUserInfo(Users usersData) {
        // Stored before the null check, so a null result clears mData, and the name row then opens
        // its edit screen without a prefilled name.
        mData=usersData;
        if(usersData!=null){
            // Each of the three rows falls back on its own. Empty or null text shows a
            // placeholder, and an empty head image URL shows the bundled default image.
            if(!TextUtils.isEmpty(usersData.getUserRoleLocation())){
                weishezhi.setText(usersData.getUserRoleLocation());
            }else{
                weishezhi.setText("未设置");
            }

            if(!TextUtils.isEmpty(usersData.getUserName())){
                textUsername.setText(usersData.getUserName());
            }else{
                textUsername.setText("未设置");
            }

            if(!TextUtils.isEmpty(usersData.getHeadImg())){
                ImageLoader.loadImage(mContext,usersData.getHeadImg(),imageHead);
            }else{
                ImageLoader.loadImage(mContext,R.mipmap.touxiang1,imageHead);
            }
        }
    }
}
