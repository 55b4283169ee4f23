/*
 * Lets the user attach up to eight images and a text note, uploads the images to Alibaba OSS, then
 * submits the resulting URLs through one of two presenters. The grid adapter shows mImageDatas,
 * and the last entry of that list is a shared "add" button tile whenever fewer than
 * MAX_IMAGE_COUNT images are present. Camera, gallery and preview results all come back through
 * onActivityResult, which rebuilds that list. On publish, mutipleUpload starts one OSS upload per
 * image, and the listener joins the returned URLs into imageUrls. Once every upload has reported,
 * the listener calls the designer presenter when the "type" extra is "1" and the installer
 * presenter otherwise, while uploadIdle blocks overlapping batches.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.adapter.order.ReleaseDetailsAdapter;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.contract.DesignerUpdatePlanContract;
import com.pelredor.six.demo.contract.InstallerUpdatePlanContract;
import com.pelredor.six.demo.model.ImageModel;
import com.pelredor.six.demo.model.ImageType;
import com.pelredor.six.demo.network.oss.AliOSSManager;
import com.pelredor.six.demo.network.oss.AliOssUploadListener;
import com.pelredor.six.demo.presenter.DesignerUpdatePlanPresenter;
import com.pelredor.six.demo.presenter.InstallerUpdatePlanPresenter;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TitleParams;

import java.util.ArrayList;
import java.util.List;

public class AgainReleaseShangChuanSheJiTuActivity extends BaseActivity implements DesignerUpdatePlanContract.View,InstallerUpdatePlanContract.View  {
    /**
     * Counts real images only. Each size check below runs after the button tile has been removed,
     * so 8 images leaves no room for the tile.
     */
    private static final int MAX_IMAGE_COUNT = 8;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ReleaseDetailsAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<ImageModel> mImageDatas = new ArrayList<>();
    /**
     * A single shared button instance, so it can be removed with List.remove and appended again
     * without creating new tiles.
     */
    private ImageModel mButtonImageModel = new ImageModel(ImageType.BUTTON, null);
    private static final int PREVIEW_REQUEST_CODE = 1001;
    private String type, content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAdapter is only assigned in initViews, so it must already exist by the time the first
        // button tile is added just below.
        initToolBar("发布", true);
        mImageDatas.add(mButtonImageModel);
        mAdapter.addData(mImageDatas);
        // Registered here and unregistered in onDestroy, so onMoonEvent only receives events while
        // this activity exists.
        RxBus.getDefault().register(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_shangchuanshejitu;
    }

    /**
     * 判断数据源中是否包含了“添加图片”按钮
     */
    private boolean checkHasButton() {
        // Detects the tile by its BUTTON type rather than by identity, so it also finds a button
        // inside a list returned by the preview page.
        for (ImageModel imageModel : mImageDatas) {
            if (imageModel.getType() == ImageType.BUTTON) return true;
        }
        return false;
    }

    /**
     * 获得要提交给服务器的图片数据源
     */
    private List<ImageModel> getDontHaveButtonModel() {
        // Builds a new list, leaving mImageDatas and the grid untouched. An empty result means no
        // image has been picked yet.
        List<ImageModel> mActualDatas = new ArrayList<>();
        for (ImageModel imageModel : mImageDatas) {
            if (imageModel.getType() != ImageType.BUTTON) {
                mActualDatas.add(imageModel);
            }
        }
        return mActualDatas;
    }
    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // newTaskFlow is passed unchanged to whichever presenter submits. A type of "1" later
        // selects the designer presenter, and any other value selects the installer one.
        newTaskFlow=intent.getStringExtra("newTaskFlow");
        type = intent.getStringExtra("type");

        // Both presenters are created and attached up front. Which one is used is decided only
        // when the last upload succeeds.
        mPresenter=new DesignerUpdatePlanPresenter();
        mPresenter.takeView(this);

        iPresenter=new InstallerUpdatePlanPresenter();
        iPresenter.takeView(this);

        mAdapter = new ReleaseDetailsAdapter();
        recyclerview.setLayoutManager(layoutManager);
        // Four columns, so the grid holds up to eight images as two rows. A row of images with the
        // tile, up to seven plus the tile, also fills two rows.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The button tile opens the camera/gallery chooser, and any image tile opens the
                // preview page at that position.
                ImageModel item = (ImageModel) adapter.getData().get(position);
                if (item.getType() == ImageType.BUTTON) {
                    // Dialog item index 0 opens the camera and index 1 opens the gallery, matching
                    // the position check in the item listener.
                    final String[] items = new String[]{"拍照", "从相册选择"};
                    new CircleDialog.Builder(AgainReleaseShangChuanSheJiTuActivity.this)
                            .configDialog(new ConfigDialog() {

                                @Override
                                public void onConfig(DialogParams params) {

                                }
                            })
                            .configTitle(new ConfigTitle() {
                                @Override
                                public void onConfig(TitleParams params) {
                                    // A zero title height leaves only the two choices and the
                                    // cancel button visible.
                                    params.height = 0;
                                }
                            })
                            .configDialog(new ConfigDialog() {
                                @Override
                                public void onConfig(DialogParams params) {
                                    // Removes corner rounding and inner padding from the dialog
                                    // body.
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
                                        selectImagesCameraWithOther();
                                        selectList.clear();
                                    }
                                }
                            })
                            .setNegative("取消", null)
                            .configNegative(new ConfigButton() {
                                @Override
                                public void onConfig(ButtonParams params) {
                                    // Draws the cancel text in gray so it stands apart from the
                                    // two choices.
                                    params.textColor = Color.GRAY;
                                }

                            })
                            .show();
                } else {
                    Intent intent = new Intent(AgainReleaseShangChuanSheJiTuActivity.this, PicViewerreleaseActivity.class);
                    // Hands the preview page the adapter's whole list, which may include the
                    // button tile, together with the tapped index.
                    intent.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) mAdapter.getData());
                    intent.putExtra("position", position);
                    // The button tile leaves the working list before the preview opens. It is
                    // added back when the preview result arrives, or in the fallback branch.
                    mImageDatas.remove(mButtonImageModel);
                    //打开预览页并等待返回结果
                    startActivityForResult(intent, PREVIEW_REQUEST_CODE);
                }
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Covers both the camera and the gallery, since both pickers report with CHOOSE_REQUEST.
        // New images are appended after the existing ones, not swapped in.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            selectList = PictureSelector.obtainMultipleResult(data);
            //先移除按钮再添加图片
            if (checkHasButton()) {
                mImageDatas.remove(mButtonImageModel);
            }
            for (LocalMedia local : selectList) {
                String path = local.getPath();
                mImageDatas.add(new ImageModel(ImageType.IMAGE, path));
            }
            //只有小于8张的时候才能添加按钮
            if (mImageDatas.size() < MAX_IMAGE_COUNT) {
                mImageDatas.add(mButtonImageModel);
            }
            //重新刷新数据
            mAdapter.setNewData(mImageDatas);
        } else if (requestCode == PREVIEW_REQUEST_CODE && resultCode == RESULT_CANCELED && data != null) {
            //接收预览页返回的数据
            mImageDatas = data.getParcelableArrayListExtra("url");
            //判断此数据源中有没有按钮
            if (checkHasButton()) {
                mImageDatas.remove(mButtonImageModel);
            }
            //只有小于8张的时候才能添加按钮
            if (mImageDatas.size() < MAX_IMAGE_COUNT) {
                mImageDatas.add(mButtonImageModel);
            }
            //重新刷新数据
            mAdapter.setNewData(mImageDatas);
        } else {
            //只有小于8张且没有按钮的时候才能添加按钮
            if (mImageDatas.size() < MAX_IMAGE_COUNT && !checkHasButton()) {
                mImageDatas.add(mButtonImageModel);
            }
        }
    }
    private void selectImagesCameraWithOther() {
        // The tile is removed first so that the size below counts only images. Example: 3 images
        // leaves MAX_IMAGE_COUNT − 3 = 5 more allowed in the gallery.
        mImageDatas.remove(mButtonImageModel);
        PictureSelector.create(AgainReleaseShangChuanSheJiTuActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(MAX_IMAGE_COUNT - mImageDatas.size())// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or  PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .imageFormat(".png")
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true) //图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * Takes one photo in single mode. The result goes through the same CHOOSE_REQUEST branch,
     * which appends it to the current images.
     */
    void selectImagesCamera() {
        // 直接打开相机拍照
        PictureSelector.create(AgainReleaseShangChuanSheJiTuActivity.this)
                .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(MAX_IMAGE_COUNT)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @OnClick({R.id.querenfabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.querenfabu:
                // The note comes from the EditText named context. An empty note stops publishing
                // before any image is checked or uploaded.
                content=String.valueOf(context.getText());
                if (content.isEmpty()) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else if(getDontHaveButtonModel().isEmpty()){
                    Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                } else {
                    // Collects local paths in grid order. This order later decides the order of
                    // the URLs in imageUrls.
                    List<ImageModel> mActualDatas = getDontHaveButtonModel();
                    List<String> onPath=new ArrayList<>();
                    for (int i=0;i<mActualDatas.size();i++){
                            String path=mActualDatas.get(i).getPath();
                        onPath.add(path);
                    }
                    // uploadIdle guards the batch: a second tap while uploading only shows a toast.
                    // The flag is reset on upload failure, on either presenter success and on
                    // presenter errors.
                    if (uploadIdle) {
                        uploadIdle = false;
                        mutipleUpload(onPath);
                    } else {
                        ToastUtils.showShortToast(mContext, "图片上传中,请稍后..");
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Number of successful uploads in the current batch. mutipleUpload resets it, and each
     * onSuccess compares it with the batch size.
     */
    int uploadedCount = 0;
    /**
     * One entry per path of the current batch, pairing each local file with its OSS object key
     * and, after success, its cloud URL.
     */
    List<UploadTemplateModel> templateModels;
    List<String> allPaths;
    /**
     * 图片上传
     */
    private AliOssUploadListener mListener = new AliOssUploadListener() {

        @Override
        public void onProgress(long currentSize, long totalSize) {
        }

        @Override
        public void onSuccess(String cloudPath) {
            // The returned cloud path is matched back to its entry by checking whether it contains
            // that entry's object key. Because of this, URLs keep selection order even when
            // uploads finish out of order.
            ++uploadedCount;
            for (UploadTemplateModel ut : templateModels)
                if (cloudPath.contains(ut.objKey)) {
                    ut.setUrl(cloudPath);
                }
            // Both sizes come from the same path list, so once the last upload succeeds, imageUrls
            // is built first and then handed to the presenter.
            if (uploadedCount >= templateModels.size())
                uploadedFinish();
            if (uploadedCount >= allPaths.size()) {
                if (type.equals("1")) {
                    mPresenter.DesignerUpdatePlan(newTaskFlow, imageUrls, App.user.getToken(), App.user.getUserId(),content);
                }else {
                    iPresenter.InstallerUpdatePlan(newTaskFlow, imageUrls, App.user.getToken(), App.user.getUserId(),content);
                }
            }
        }

        @Override
        public void onError(ClientException clientException, ServiceException serviceException) {
            // A failed upload cancels the rest of the batch and reopens the publish button. A
            // retry starts over with new keys and a zeroed counter.
            uploadIdle = true;
            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            AliOSSManager.getInstance().cancleAll();
        }
    };
    /**
     * Comma-joined cloud URLs of the last completed batch, sent as one string to the presenter.
     */
    String imageUrls;

    /**
     * 图片上传
     */
    private void mutipleUpload(List<String> paths) {
        // The batch path list is stored before the empty check, because onSuccess compares the
        // count against it.
        allPaths = paths;
        if (paths.isEmpty()) {
            Toast.makeText(mContext, "文件不可为空", Toast.LENGTH_SHORT).show();
        } else {
            templateModels = new ArrayList<>();
            uploadedCount = 0;
            for (String path : paths) {
                // Each file gets a random UUID with a ".jpg" suffix as its object key, so repeated
                // uploads of the same file never share a key.
                String objKey = StringUtils.randomUUID() + ".jpg";
                templateModels.add(new UploadTemplateModel(path, objKey));
                AliOSSManager.getInstance().uploadFiel(path, objKey, mListener);
            }
        }
    }
    /**
     * Joins the URLs in templateModels order, with a comma after each one. Example: uploads with
     * URLs u1 and u2 give "u1,u2,".
     */
    private void uploadedFinish() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < templateModels.size(); i++) {
            sb.append(templateModels.get(i).getUrl() + ",");
        }
        imageUrls = sb.toString();
    }
    /**
     * Holds the state of one file in a batch: its local path, its object key, and the cloud URL,
     * which stays unset until that file's upload succeeds.
     */
    class UploadTemplateModel {
        private String filePath;
        private String objKey;
        private String url;

        public UploadTemplateModel(String filePath, String objKey) {
            this.filePath = filePath;
            this.objKey = objKey;
        }
        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getObjKey() {
            return objKey;
        }

        public void setObjKey(String objKey) {
            this.objKey = objKey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * Handles submission when the "type" extra is "1".
     */
    DesignerUpdatePlanContract.Presenter mPresenter;
    @Override
    public void DesignerUpdatePlanSuccess(String obj) {
        // Reopens the publish button, closes the screen, and posts "notifyDataSetChanged" to RxBus
        // subscribers.
        uploadIdle = true;
        ToastUtils.showShortToast(this, "上传成功");
        finish();
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }


    /**
     * Handles submission for any "type" value other than "1".
     */
    InstallerUpdatePlanContract.Presenter iPresenter;
    @Override
    public void InstallerUpdatePlanSuccess(String obj) {
        uploadIdle = true;
        ToastUtils.showShortToast(this, "上传成功");
        finish();
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // A "mes" event empties the adapter's list, including the button tile, and redraws the
        // grid.
        if (messageEvent.getMessage().equals("mes")) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * True when no batch is in flight. Publishing sets it to false, and upload failure, presenter
     * success and presenter errors set it back.
     */
    private boolean uploadIdle = true;
    List<String> mUploadedImagesURL;
    String newTaskFlow;
    @BindView(R.id.context)
    EditText context;
    @BindView(R.id.querenfabu)
    TextView querenfabu;

    /**
     * Presenter errors reopen the publish button so the user can try again.
     */
    @Override
    public void onError(String err) {
        super.onError(err);
        uploadIdle = true;
    }

    /**
     * Same as onError: a coded error also clears uploadIdle.
     */
    @Override
    public void onErrorInfo(String err, int code) {
        super.onErrorInfo(err, code);
        uploadIdle = true;
    }

}
