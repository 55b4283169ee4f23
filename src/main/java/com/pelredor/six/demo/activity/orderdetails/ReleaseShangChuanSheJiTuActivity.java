/*
 * Collects up to 8 pictures and a text entry, uploads each picture through AliOSSManager, and then
 * submits the joined picture URLs with the text. The "type" extra chooses the designer presenter
 * or the installer presenter. mImageDatas is the grid's model: a shared add tile
 * (mButtonImageModel) is kept at its end while there are fewer than 8 entries. Tapping the add
 * tile opens a camera or gallery chooser, and tapping a picture opens PicViewerreleaseActivity;
 * both come back through onActivityResult, which rebuilds the list and the add tile. uploadIdle
 * blocks a second submit until a success or error callback clears it.
 */
package com.pelredor.six.demo.activity.orderdetails;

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
import com.pelredor.six.demo.contract.DesignerAddPlanContract;
import com.pelredor.six.demo.contract.InstallerAddPlanContract;
import com.pelredor.six.demo.model.ImageModel;
import com.pelredor.six.demo.model.ImageType;
import com.pelredor.six.demo.network.oss.AliOSSManager;
import com.pelredor.six.demo.network.oss.AliOssUploadListener;
import com.pelredor.six.demo.presenter.DesignerAddPlanPresenter;
import com.pelredor.six.demo.presenter.InstallerAddPlanPresenter;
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

public class ReleaseShangChuanSheJiTuActivity extends BaseActivity implements DesignerAddPlanContract.View, InstallerAddPlanContract.View {

    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.mTitle)
    AppCompatTextView mTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.context)
    EditText context;
    @BindView(R.id.querenfabu)
    TextView querenfabu;
    private ReleaseDetailsAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the last picker result and is passed back to the picker as the preselected media.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps the grid at 8 pictures: the add tile is appended only while mImageDatas has fewer than
     * 8 entries.
     */
    private static final int MAX_IMAGE_COUNT = 8;
    private static final int PREVIEW_REQUEST_CODE = 1001;
    DesignerAddPlanContract.Presenter mPresenter;
    private List<ImageModel> mImageDatas = new ArrayList<>();
    /**
     * One shared instance is added and removed each time, so removals by this reference find the
     * same tile.
     */
    private ImageModel mButtonImageModel = new ImageModel(ImageType.BUTTON, null);
    /**
     * imageUrls stays unset until uploadedFinish builds it from the finished uploads.
     */
    String newTaskFlow, imageUrls;
    InstallerAddPlanContract.Presenter iPresenter;
    /**
     * Holds one entry per path in the current batch, and each returned URL is matched back to its
     * entry by its object key.
     */
    List<UploadTemplateModel> templateModels;
    /**
     * Counts successful uploads in the current batch and is reset to 0 by mutipleUpload.
     */
    int uploadedCount = 0;
    private List<String> allPaths;
    List<String> mUploadedImagesURL;
    private String type, content;
    /**
     * Cleared when a submit starts, and set again on upload failure, presenter error or presenter
     * success.
     */
    private boolean uploadIdle = true;

    /*回调监听*/
    private AliOssUploadListener mListener = new AliOssUploadListener() {
        /*上传失败*/
        @Override
        public void onError(ClientException clientExcepion, ServiceException serviceException) {

            // One failed file ends the whole batch: the flag is reset so the user can resubmit,
            // and the manager's other pending uploads are cancelled.
            uploadIdle = true;
            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            AliOSSManager.getInstance().cancleAll();


        }

        /*上传成功*/
        @Override
        public void onSuccess(String url) {

            uploadedCount++;
            for (UploadTemplateModel model : templateModels) {
                // Matches by substring because each URL contains its random key; for example, key
                // "k1.jpg" matches a URL ending in "/k1.jpg".
                if (url.contains(model.objKey)) {
                    model.setUrl(url);
                }

            }
            // Once the count reaches the number of templates, every URL is recorded, so imageUrls
            // can be joined.
            if (uploadedCount >= templateModels.size()) {
                uploadedFinish();
            }

            // allPaths and templateModels have the same size, one template per path, so this check
            // passes on the same callback as the one above. That callback has already built
            // imageUrls before the presenter is called.
            if (uploadedCount >= allPaths.size()) {
                // A type of "1" goes to the designer presenter, and any other value goes to the
                // installer presenter.
                if (type.equals("1")) {

                    mPresenter.DesignerAddPlan(newTaskFlow, imageUrls, App.user.getToken(), App.user.getUserId(), content);

                } else {
                    iPresenter.InstallerAddPlan(newTaskFlow, imageUrls, App.user.getToken(), App.user.getUserId(), content);


                }
            }


        }

        @Override
        public void onProgress(long currentSize, long totalSize) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("发布", true);
        // The grid starts with only the add tile. mAdapter is created in initViews, so that method
        // must already have run by this point.
        mImageDatas.add(mButtonImageModel);
        mAdapter.addData(mImageDatas);
        // Registers for RxBus events such as "mes"; onDestroy unregisters.
        RxBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_shangchuanshejitu;
    }

    /**
     * Reports whether the add tile is currently in mImageDatas, so callers avoid adding it twice.
     */
    private boolean checkHasButton() {
        for (ImageModel model : mImageDatas) {
            if (model.getType() == ImageType.BUTTON) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of only the real pictures, in grid order; it is empty when only the add
     * tile is present.
     */
    private List<ImageModel> getDontHaveButtonModel() {
        List<ImageModel> imageModels = new ArrayList<>();
        for (ImageModel model : mImageDatas) {
            if (model.getType() != ImageType.BUTTON) {
                imageModels.add(model);
            }
        }
        return imageModels;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        newTaskFlow = intent.getStringExtra("newTaskFlow");
        type = intent.getStringExtra("type");
        // Both presenters are attached to this view, but each submit uses only one, chosen by
        // type.
        mPresenter = new DesignerAddPlanPresenter();
        mPresenter.takeView(this);
        iPresenter = new InstallerAddPlanPresenter();
        iPresenter.takeView(this);
        mAdapter = new ReleaseDetailsAdapter();
        recyclerview.setLayoutManager(layoutManager);
        // This second call sets the grid to 4 columns and replaces the manager set on the line
        // above.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageModel model = (ImageModel) adapter.getData().get(position);
                // The add tile opens the source chooser; any other tile opens the preview.
                if (model.getType() == ImageType.BUTTON) {

                    final String[] items = new String[]{"拍照", "从相册选择"};
                    new CircleDialog.Builder(ReleaseShangChuanSheJiTuActivity.this)
                            .configDialog(new ConfigDialog() { //dialog参数配置
                                @Override
                                public void onConfig(DialogParams params) {
                                }
                            })
                            .configTitle(new ConfigTitle() {
                                @Override
                                public void onConfig(TitleParams params) {
                                    // A zero height collapses the dialog's title area so only the
                                    // two choices and cancel show.
                                    params.height = 0;

                                }
                            })
                            .configDialog(new ConfigDialog() { //dialog参数配置
                                @Override
                                public void onConfig(DialogParams params) {

                                    params.radius = 0;
                                    params.mPadding = new int[]{0, 0, 0, 0};

                                }
                            })
                            .setItems(items, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Choice 0 opens the camera, and the other choice opens the
                                    // gallery.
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
                                    //取消按钮字体颜色
                                    params.textColor = Color.GRAY;
                                }
                            })
                            .show();

                } else {
                    Intent intent = new Intent(ReleaseShangChuanSheJiTuActivity.this, PicViewerreleaseActivity.class);
                    // Passes the adapter's current data and the tapped index, which the preview
                    // reads as "urls" and "position".
                    intent.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) mAdapter.getData());
                    intent.putExtra("position", position);
                    // The add tile comes out of the model here; each branch of onActivityResult
                    // adds it back when there is room.
                    mImageDatas.remove(mButtonImageModel);

                    startActivityForResult(intent, PREVIEW_REQUEST_CODE);

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example of a picker result: 3 pictures plus the add tile, with 2 picked. Removing the
        // tile leaves 3, adding the picks gives 5, and since 5 < 8 the tile is added back, for 6
        // tiles.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {

            //选完之后的回调
            selectList = PictureSelector.obtainMultipleResult(data);

            if (checkHasButton()) {
                mImageDatas.remove(mButtonImageModel);
            }

            for (LocalMedia localMedia : selectList) {
                String path = localMedia.getPath();
                mImageDatas.add(new ImageModel(ImageType.IMAGE, path));

            }
            if (mImageDatas.size() < MAX_IMAGE_COUNT) {
                mImageDatas.add(mButtonImageModel);
            }
            mAdapter.setNewData(mImageDatas);

        } else if (requestCode == PREVIEW_REQUEST_CODE && resultCode == RESULT_CANCELED && data != null) {
            //预览图片之后的回调
            mImageDatas = data.getParcelableArrayListExtra("url");
            if (checkHasButton()) {
                mImageDatas.remove(mButtonImageModel);
            }
            // Puts the add tile back after the returned pictures when there are fewer than 8
            // entries.
            if (mImageDatas.size() < MAX_IMAGE_COUNT) {
                mImageDatas.add(mButtonImageModel);
            }

            mAdapter.setNewData(mImageDatas);

        } else {
            // Other results, such as a cancelled picker or a preview closed without data, put back
            // the add tile while there is room and it is not already there.
            if (mImageDatas.size() < MAX_IMAGE_COUNT && !checkHasButton()) {
                mImageDatas.add(mButtonImageModel);
            }
        }
    }

    private void selectImagesCameraWithOther() {
        // Removes the tile first so the gallery limit counts only pictures; for example, 3
        // pictures allow up to 5 more.
        mImageDatas.remove(mButtonImageModel);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(MAX_IMAGE_COUNT - mImageDatas.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .imageFormat(".png")
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    void selectImagesCamera() {
        // Opens the camera in single-selection mode, and the captured photo comes back on
        // CHOOSE_REQUEST like a gallery pick.
        PictureSelector.create(ReleaseShangChuanSheJiTuActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(MAX_IMAGE_COUNT)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .isGif(false)
                .selectionMedia(selectList)
                .previewEggs(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onError(String msg) {
        super.onError(msg);
        // A presenter error reopens submission so the user can retry.
        uploadIdle = true;
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        super.onErrorInfo(msg, code);
        uploadIdle = true;
    }

    @OnClick({R.id.querenfabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.querenfabu:


                // Both checks must pass before any upload: the text must be non-empty and at least
                // one picture that is not the add tile must be present.
                content = String.valueOf(context.getText());
                if (content.isEmpty()) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getDontHaveButtonModel().isEmpty()) {
                    Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
                    return;
                }


                List<ImageModel> dontHaveButtonModel = getDontHaveButtonModel();

                List<String> list = new ArrayList<>();
                for (int i = 0; i < dontHaveButtonModel.size(); i++) {

                    String path = dontHaveButtonModel.get(i).getPath();

                    list.add(path);
                }
                // Only one batch runs at a time; while a batch is in flight, further taps only
                // show a toast.
                if (uploadIdle) {
                    uploadIdle = false;
                    mutipleUpload(list);
                } else {
                    ToastUtils.showShortToast(this, "图片上传中,请稍后..");
                }
                break;
        }
    }

    private synchronized void mutipleUpload(List<String> paths) {
        // allPaths is set before the empty check because onSuccess compares the count against its
        // size.
        allPaths = paths;
        if (paths.isEmpty()) {
            Toast.makeText(mContext, "文件不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        templateModels = new ArrayList<>();
        uploadedCount = 0;
        // Each path gets a random UUID key ending in ".jpg". All uploads start at once, and
        // results arrive through mListener in any order.
        for (String path : paths) {

            String objKey = StringUtils.randomUUID() + ".jpg";
            templateModels.add(new UploadTemplateModel(path, objKey));
            AliOSSManager.getInstance().uploadFiel(path, objKey, mListener);
        }
    }

    private void uploadedFinish() {

        StringBuilder builder = new StringBuilder();

        // Joins the URLs in grid order, not completion order, and leaves a trailing comma; for
        // example, "u1,u2,".
        for (int i = 0; i < templateModels.size(); i++) {
            builder.append(templateModels.get(i).getUrl() + ",");

        }
        imageUrls = builder.toString();


    }

    @Override
    public void DesignerAddPlanSuccess(String data) {
        // Success reopens submission, closes the screen, and posts "notifyDataSetChanged" for
        // other RxBus subscribers.
        uploadIdle = true;
        ToastUtils.showShortToast(this, "上传成功");
        finish();
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }

    @Override
    public void InstallerAddPlanSuccess(String data) {
        uploadIdle = true;
        ToastUtils.showShortToast(this, "上传成功");
        finish();
        RxBus.getDefault().post(new MessageEvent("notifyDataSetChanged"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so this destroyed screen no longer receives events.
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // "mes" comes from PicViewerreleaseActivity when its last picture is deleted, and it
        // empties this grid's adapter data.
        if (messageEvent.getMessage().equals("mes")) {

            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Links one local file to its random upload key and, after success, to the URL returned for
     * it.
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
}
