/*
 * Lets a logged-in user create an entry made of one picked image and a typed description, then
 * closes once the server accepts it. Tapping the image opens a menu that leads to either a camera
 * capture or a gallery picker; onActivityResult stores the pick in selectList and previews it in
 * the image view. Tapping the confirm view checks login, text and selection, uploads the
 * compressed image to Alibaba OSS through singleUpload, and passes the returned URL with the text
 * to the presenter. The presenter calls back AddCertifcateSuccess, which finishes the activity.
 * The presenter is attached in onCreate and detached in onDestroy.
 */
package com.pelredor.six.demo.activity.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelredor.six.demo.contract.AddCertifcateContract;
import com.pelredor.six.demo.glide.ImageLoader;
import com.pelredor.six.demo.model.RongYuJiangXiang;
import com.pelredor.six.demo.network.oss.AliOSSManager;
import com.pelredor.six.demo.network.oss.AliOssUploadListener;
import com.pelredor.six.demo.presenter.AddCertifcatePresenter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View so the presenter can report a finished submission through
 * AddCertifcateSuccess.
 */
public class ReleaseRongYuJiangXiangActivity extends BaseActivity implements AddCertifcateContract.View {
    @BindView(R.id.context)
    EditText context;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.queding)
    TextView queding;
    AddCertifcateContract.Presenter mPresenter;
    public static final int CAMERA_REQUEST_CODE = 1;
    private RecyclerView.LayoutManager layoutManager;
    private static final int PREVIEW_REQUEST_CODE = 1001;
    /**
     * Selection cap passed only to the camera picker; the gallery picker is fixed at one image.
     */
    private static final int MAX_IMAGE_COUNT = 8;
    List<String> mUploadedImagesURL;
    int currentUpdateCount = 0;
    int uploadedCount = 0;
    /**
     * Latest picker result, shared by both pickers as their preselection and by the confirm
     * handler, which uploads only element 0; it starts empty, so confirming before any pick shows
     * a prompt instead of uploading.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("荣誉奖项", true);
        // Attached here and detached in onDestroy, so the presenter holds this view only while the
        // activity exists.
        mPresenter = new AddCertifcatePresenter();
        mPresenter.takeView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_rongyujiangxiang;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {


    }

    /**
     * 申请权限
     */
    private void requestPermission() {
        Log.d("requestPermission", "*****" + (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)));
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有相机权限
            Log.d("requestPermission", "需要获取权限" + (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)));
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Log.d("requestPermission", "打开dialog获取权限");
                //这是一个询问框，提醒用户为何要启用该项权限
                //在用户已经拒绝权限时会返回true，当用户禁止询问时它也会返回false。
                new AlertDialog.Builder(this).setMessage("申请相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ReleaseRongYuJiangXiangActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                            }
                        })
                        .show();
            } else {
                //申请相机权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }
        } else {
            // The toast is shown right after the picker is launched, so it comes up while the
            // picker opens.
            selectImagesCameraWithOther();
            ToastUtils.showShortToast(this, "相机权限已申请");
        }
    }

    @Override
    public void AddCertifcateSuccess(RongYuJiangXiang data) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.dropView();
    }

    /**
     * Gallery picker with an in-list camera button; minimum and maximum are both 1, so despite
     * MULTIPLE mode exactly one image comes back, compressed, under CHOOSE_REQUEST.
     */
    private void selectImagesCameraWithOther() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .imageFormat(".png") // 拍照保存图片格式后缀
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)//图片列表点击 缩放效果
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the camera directly. It uses the same CHOOSE_REQUEST code as the gallery picker, so
     * onActivityResult treats a captured photo and a picked one the same way.
     */
    void selectImagesCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(MAX_IMAGE_COUNT)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isGif(false)// 是否显示gif图片
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or foreign results fall through unchanged, keeping the previous selection and
        // preview.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Replaces rather than appends, so a new pick discards the old one; both
                    // pickers require at least one image, which is why index 0 is read without a
                    // size check.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // The compressed path is used because both pickers set compress(true); the
                    // same path is later uploaded.
                    String filePath = selectList.get(0).getCompressPath();
                    // Only previews; nothing is uploaded until the confirm view is tapped.
                    ImageLoader.loadImage(mContext, filePath, image);
                }
            }
        }
    }

    /**
     * Uploads one file to OSS and, on success, submits the resulting URL through the presenter;
     * the caller has already shown the progress indicator.
     */
    private void singleUpload(String filePath) {
        // A fresh UUID gives each upload its own object key, e.g. img/ followed by a random UUID
        // and .jpg, so repeated submissions never overwrite one another.
        String objKey = "img/" + StringUtils.randomUUID() + ".jpg";
        AliOSSManager.getInstance().uploadFiel(filePath, objKey, new AliOssUploadListener() {
            @Override
            public void onError(ClientException clientExcepion, ServiceException serviceException) {
                Log.e("失败", "" + clientExcepion);
                Log.e("失败2", "" + serviceException);
                // Hides the indicator shown by the confirm click; the activity stays open with its
                // selection, so the user can tap confirm again to retry.
                hideProgress();
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String url) {
                // The description is read at this moment, so text edited during the upload is what
                // gets submitted; finishing happens later in AddCertifcateSuccess.
                mPresenter.AddCertifcate(url, context.getText().toString(), App.user.getToken(), App.user.getUserId());
                Log.e("成功", "" + url);

            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                // Runs on every progress event, so showProgress is called repeatedly during one
                // upload.
                showProgress();
                Log.e("currentSize" + currentSize, "totalSize" + totalSize);
            }
        });
    }

    @OnClick({R.id.image, R.id.queding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                // Item order matters: index 0 goes to the camera, any other index to the gallery
                // via the permission check.
                String[] mItems = {"拍照", "从相册选择"};
                new CircleDialog.Builder(this)
                        .configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {
                            }
                        })
                        .configTitle(new ConfigTitle() {
                            @Override
                            public void onConfig(TitleParams params) {
                                // A zero title height together with the zero radius and padding
                                // below leaves only the item list and the cancel button visible.
                                params.height = 0;
                            }
                        })
                        .configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {
                                params.radius = 0;
                                params.mPadding = new int[]{0, 0, 0, 0};
                            }
                        })
                        .setItems(mItems, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 launches the camera picker directly; any other
                                // position runs requestPermission, which opens the gallery only
                                // once the camera permission is granted.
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
                                params.textColor = 0xFF888888;//取消按钮的字体颜色
                            }
                        })
                        .show();
                break;
            case R.id.queding:
                // Checks run in order, namely login, non-empty description, then a selected image;
                // the first that fails shows its message or the login screen and stops there.
                if (App.user != null) {
                    if (!context.getText().toString().isEmpty()) {
                        if (selectList.size() != 0) {
                            // Shown before the upload starts; the error callback hides it, and on
                            // success the activity finishes.
                            showProgress();
                            String filePath = selectList.get(0).getCompressPath();
                            singleUpload(filePath);
                        } else {
                            ToastUtils.showShortToast(this, "请选择一张图片");
                        }
                    } else {
                        ToastUtils.showShortToast(this, "请输入描述");
                    }

                } else {
                    App.startLoginActivity();
                }
                break;
        }
    }
}
