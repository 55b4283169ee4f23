/*
 * Collects an order (region, style, house type with area, description and up to eight photos) and
 * publishes it through AddTaskPresenter. initViews has LoadStylePresenter fetch the style and
 * house-type lists, which are cached for the two option pickers; the region comes back from
 * CityPickerActivity2 through onActivityResult. Photos are kept in mImageDatas, a grid list to
 * which a button entry is added back at the end while fewer than MAX_IMAGE_COUNT entries are held;
 * tapping it opens the camera or the gallery, and tapping an image opens a preview. On publish,
 * each image is uploaded to Alibaba Cloud OSS with one call per file, and the task is sent with
 * the joined URLs once the success count reaches the number of files; canPublish blocks repeat
 * taps in the meantime.
 */
package com.pelredor.six.demo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.MainActivity;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.city.CityPickerActivity2;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.activity.me.PicViewerActivity;
import com.pelredor.six.demo.adapter.order.ReleaseDetailsAdapter;
import com.pelredor.six.demo.base.BaseFragment;
import com.pelredor.six.demo.contract.AddTaskContract;
import com.pelredor.six.demo.contract.LoadStyleListContract;
import com.pelredor.six.demo.model.ImageModel;
import com.pelredor.six.demo.model.ImageType;
import com.pelredor.six.demo.model.JsonBean;
import com.pelredor.six.demo.model.LoadHouseTypeListModel;
import com.pelredor.six.demo.model.LoadStyleListModel;
import com.pelredor.six.demo.network.oss.AliOSSManager;
import com.pelredor.six.demo.network.oss.AliOssUploadListener;
import com.pelredor.six.demo.presenter.AddTaskPresenter;
import com.pelredor.six.demo.presenter.LoadStylePresenter;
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
import com.yanzhenjie.sofia.Sofia;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both view contracts: LoadStyleListContract.View receives the two picker lists, and
 * AddTaskContract.View receives the publish result or error.
 */
public class ThirdFragment extends BaseFragment implements LoadStyleListContract.View, AddTaskContract.View {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;



    /**
     * ButterKnife fills these fields in onCreateView, and they stay usable until unbind runs in
     * onDestroyView.
     */
    @BindView(R.id.diqu)
    RelativeLayout diqu;
    @BindView(R.id.yangshi)
    RelativeLayout yangshi;
    @BindView(R.id.huxing)
    RelativeLayout huxing;
    @BindView(R.id.fabu)
    TextView fabu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tvOptions)
    TextView tvOptions;
    @BindView(R.id.diqu_Textview)
    TextView diquTextview;
    @BindView(R.id.miaoshu)
    EditText miaoshu;
    @BindView(R.id.huxing_Textview)
    TextView huxingTextview;
    private boolean isLoaded = false;

    private RecyclerView.LayoutManager layoutManager;
    private ReleaseDetailsAdapter mAdapter;
    Unbinder unbinder;

    public ThirdFragment() {
    }


    /**
     * Puts the strings in the arguments Bundle rather than in fields, so the framework restores
     * them when it recreates the fragment and onCreate can read them again.
     */
    public static ThirdFragment newInstance(String param1, String param2) {
        ThirdFragment fragment = new ThirdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the bare constructor there are no arguments, and both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_create_order, container, false);
        // Binding attaches the annotated fields to this inflated layout. The RxBus registration
        // that follows is undone in onDestroy, after which onMoonEvent stops receiving events.
        unbinder = ButterKnife.bind(this, view);
        RxBus.getDefault().register(this);
        return view;
    }
    @Override
    protected void initDatas() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets a white navigation bar, lets content extend under the status bar and switches the
        // status bar to dark icons so they stay readable on a light background.
        Sofia.with(mContext)
                .navigationBarBackground(ResourcesCompat.getDrawable(getResources(), R.color.white, null))
                .invasionStatusBar()
                .statusBarDarkFont();
    }

    protected void hideSoftInput() {
        // Returns without action when nothing holds focus or the focused view is not attached to a
        // window, because hideSoftInputFromWindow needs that window token.
        View v = getActivity().getCurrentFocus();
        if (v == null || v.getWindowToken() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initViews(){
        // Both presenters are created and given this view before the load calls. Their results
        // arrive later in LoadStyleSuccess and loadHouseTypeListSuccess, which fill the lists the
        // pickers read.
        mPresenter = new LoadStylePresenter();
        mPresenter.takeView(this);
        aPresenter = new AddTaskPresenter();
        aPresenter.takeView(this);
        mPresenter.LoadStyle();
        mPresenter.loadHouseTypeList();
        if(App.user != null){
            final String phonenum = App.user.getUserPhone();
            // Masks characters at indexes 3 to 6 with '*'. The length check guarantees all four
            // positions exist; for example "12345678901" is shown as "123****8901".
            if (!TextUtils.isEmpty(phonenum) && phonenum.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < phonenum.length(); i++) {
                    char c = phonenum.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                phone.setText(sb.toString());
            }
        }else {
            // Without a logged-in user the phone label stays unfilled and the identity screen is
            // opened instead.
            startActivity(new Intent(mContext, IdentityActivity.class));
        }

        // The grid starts with only the button entry, so the first tap offers a photo source.
        mAdapter = new ReleaseDetailsAdapter();
        mImageDatas = new ArrayList<>();
        mImageDatas.add(mButtonImageModel);
        mAdapter.setNewData(mImageDatas);
        recyclerview.setLayoutManager(layoutManager);
        // This second call is the one that takes effect, giving a grid of four columns.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext,4));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry's type decides the action: the BUTTON entry opens the source dialog,
                // and any other entry opens the full-screen viewer at that position.
                ImageModel model = (ImageModel) adapter.getData().get(position);

                if (model.getType() == ImageType.BUTTON){
                    String[] items = {"拍照", "从相册选择"};
                    new CircleDialog.Builder(mContext)
                            .configDialog(new ConfigDialog() {
                                @Override
                                public void onConfig(DialogParams params) {
                                }
                            })


                            .configTitle(new ConfigTitle() {
                                @Override
                                public void onConfig(TitleParams params) {
                                    // A zero height collapses the title area, leaving only the two
                                    // items and the cancel button.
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
                            .setItems(items, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Item 0 opens the camera and item 1 opens the gallery,
                                    // matching the order of the items array.
                                    if (position == 0){
                                       //拍照
                                        selectImagesCamera();

                                    }else {
                                       //从相册选择
                                        selectImagesCameraWithOther();
                                        selectList.clear();
                                    }

                                }
                            })
                            .setNegative("取消", null)
                           .configNegative(new ConfigButton() {
                                @Override
                                public void onConfig(ButtonParams params) {
                                    params.textColor = Color.GRAY;
                                }
                            })
                            .show();



                }else{
                    Intent intent = new Intent(mContext, PicViewerActivity.class);
                    // The viewer receives the adapter's whole list together with the tapped index.
                    // The button entry is then removed from mImageDatas, and onActivityResult adds
                    // it back at the end when fewer than eight entries remain.
                    intent.putParcelableArrayListExtra("urls", (ArrayList<? extends Parcelable>) mAdapter.getData());
                    intent.putExtra("position", position);
                    mImageDatas.remove(mButtonImageModel);
                    startActivityForResult(intent, PREVIEW_REQUEST_CODE);
                }

            }
        });


    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the bound fields are not used after the view
        // hierarchy is gone.
        unbinder.unbind();
    }

    @OnClick({R.id.diqu, R.id.yangshi, R.id.huxing})

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.diqu:
                // The chosen city comes back in onActivityResult under REQUEST_CODE_PICK_CITY.
                startActivityForResult(new Intent(mContext,CityPickerActivity2.class),REQUEST_CODE_PICK_CITY);
                hideSoftInput();
                break;
            case R.id.huxing:
                if (options1Items != null){
                    // Both lists are emptied before they are refilled, so repeated taps do not
                    // stack duplicate rows in the picker.
                    options1Items.clear();
                    options2Items.clear();
                 // Forty area values, from 10 to 400 in steps of 10.
                 String[] strings={"10","20", "30", "40", "50", "60", "70", "80", "90", "100","110","120","130","140","150","160",
                         "170","180","190","200","210","220","230","240","250","260","270","280","290","300","310","320","330","340",
                 "350","360","370","380","390","400"
                 };
                    // Every row added to options3Items is the same options2Items list, so each
                    // house type offers the same forty area values in its second column.
                    for (int i = 0; i < strings.length; i++) {
                        options2Items.add(strings[i]);
                        //三级联动效果
                        options3Items.add(options2Items);
                    }

               OptionsPickerView pvOptions1 = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes loadHouseType directly because options1Items is filled
                        // from loadHouseType in the same order.
                        String tx = loadHouseType.get(options1).getTypeName();
                        typeName = loadHouseType.get(options1).getHouseType();
                        // option2 indexes the area list; for example option2 = 2 gives "30", and
                        // the label reads as the type name followed by " / 30".
                        square = options3Items.get(options1).get(option2);

                        huxingTextview.setText(tx+" / "+square);
                    }
                })
                .build();
                // If the house-type list has not arrived yet, no picker is shown and the tap has
                // no visible effect.
                if(loadHouseType != null){
                    for (int i = 0; i<=loadHouseType.size()-1;i++){
                        options1Items .add(loadHouseType.get(i).getTypeName());
                    }
                    //三级联动效果
                    pvOptions1.setPicker(options1Items,options3Items);
                    pvOptions1.show();
                }
                hideSoftInput();
                } else {
                    // Asks for the house-type list again so that a later tap can show it.
                    mPresenter.loadHouseTypeList();
                }
                break;
            case R.id.yangshi:
                if (options1Items != null){
                    options1Items.clear();
                   OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes loadstyle directly because options1Items is filled from
                        // loadstyle in the same order. styleCode is what gets sent with the task,
                        // and the name is only shown.
                        String tx = loadstyle.get(options1).getStyleName();
                        styleCode = loadstyle.get(options1).getStyleCode();
                        tvOptions.setText(tx);
                    }
                })
                .build();
                // If the style list has not arrived yet, nothing is shown.
                if(loadstyle != null){
                    for (int i = 0; i<=loadstyle.size()-1;i++){
                        options1Items .add(loadstyle.get(i).getStyleName());
                    }
                    pvOptions.setPicker(options1Items);
                    pvOptions.show();
                }
                hideSoftInput();
                } else {
                    mPresenter.LoadStyle();
                }
                break;

        }
    }



    /**
     * Caches the list for the style picker; it is read only when the picker opens.
     */
    @Override
    public void LoadStyleSuccess(List<LoadStyleListModel> loadStyleListModel) {
        loadstyle = loadStyleListModel;
    }

    /**
     * Caches the list for the house-type picker, whose first column is built from it on each tap.
     */
    @Override
    public void loadHouseTypeListSuccess(List<LoadHouseTypeListModel> loadHouseTypeListModels) {
        loadHouseType = loadHouseTypeListModels;
    }

    @Override
    public void onErrorInfo(String msg, int code) {
        super.onErrorInfo(msg, code);
        // Any request error re-enables publishing, so the user can tap again after a failed
        // addTask.
        canPublish = true;
    }

    @Override
    public void onError(String msg) {
        // Routed through onErrorInfo, which also resets canPublish.
        onErrorInfo(msg, -1);
        canPublish = true;
    }

    @Override
    public void addTaskSuccess(String data) {
        // After a successful publish, the photo list is reset to just the button entry, so the
        // form can take a new set of images.
        ToastUtils.showShortToast(mContext,"发布成功");
        mAdapter.getData().clear();
        mImageDatas.clear();
        if(mImageDatas.size() == 0){
            mImageDatas.add(mButtonImageModel);
        }
        mAdapter.setNewData(mImageDatas);
         mAdapter.notifyDataSetChanged();
        // Two events are posted on RxBus, one with "onstart" and one with "onstart1", before
        // MainActivity is opened.
        RxBus.getDefault().post(new MessageEvent("onstart"));
        RxBus.getDefault().post(new MessageEvent("onstart1"));
        canPublish = true;
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    private void selectImagesCameraWithOther() {
        // The button entry is removed first so that mImageDatas.size() counts only images; for
        // example, with three images and the button, the gallery allows up to 8 - 3 = 5 more.
        mImageDatas.remove(mButtonImageModel);
        PictureSelector.create(ThirdFragment.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//风格主题
                .maxSelectNum(MAX_IMAGE_COUNT - mImageDatas.size())//最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 MULTIPLE or SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认是jpeg
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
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
     * Takes a single photo with the camera. The result returns through onActivityResult under
     * CHOOSE_REQUEST, the same path the gallery uses.
     */
    void selectImagesCamera() {
        PictureSelector.create(ThirdFragment.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)//风格主题
                .maxSelectNum(MAX_IMAGE_COUNT)//最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .forResult(PictureConfig. CHOOSE_REQUEST);// 结果回调onActivityResult code


    }





    /**
     * Reports whether any entry in mImageDatas has type BUTTON, so callers neither add a second
     * button nor remove one that is absent.
     */
    private boolean checkHasButton() {
        boolean has = false;
        for (ImageModel m : mImageDatas) {
            if (m.getType() == ImageType.BUTTON) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Returns the image entries without the button entry; the paths taken from it are what gets
     * uploaded.
     */
    private List<ImageModel> getDontHaveButtonModel() {
        List<ImageModel> list = new ArrayList<>();
        for (ImageModel m : mImageDatas) {
            if (m.getType() != ImageType.BUTTON) {
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A city result code of 101 is ignored outright. Returning here also keeps it out of the
        // final branch, which would otherwise add the button entry back.
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == 101) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == Activity.RESULT_OK) {
            if( null != data){
                city = data.getStringExtra("picked_city");
                ToastUtils.showShortToast(mContext,"当前选择："+city);

                diquTextview.setText(city);
            }
        }else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null){
            // New picks are appended after the existing images. The button is taken out first and
            // added back at the end only while the list is under eight; for example, 5 images plus
            // 3 picked gives 8, and no button is shown.
            selectList = PictureSelector.obtainMultipleResult(data);
            if (checkHasButton()) {
                mImageDatas.remove(mButtonImageModel);
            }
            for (LocalMedia l : selectList) {
                String path = l.getPath();
                mImageDatas.add(new ImageModel(ImageType.IMAGE, path));
            }
            if (mImageDatas.size() < MAX_IMAGE_COUNT) {
                mImageDatas.add(mButtonImageModel);
            }

            mAdapter.setNewData(mImageDatas);
        }else if (requestCode == PREVIEW_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED && data != null){
            // The viewer returns its possibly edited list under "url" with RESULT_CANCELED. That
            // list replaces mImageDatas, and the button entry is then set at its end when the list
            // holds fewer than eight entries.
            mImageDatas = data.getParcelableArrayListExtra("url");
            if (checkHasButton()) {
                mImageDatas.remove(mButtonImageModel);
            }
            if(mImageDatas.size() < MAX_IMAGE_COUNT){
                mImageDatas.add(mButtonImageModel);
            }
            mAdapter.setNewData(mImageDatas);
        }else {
            // Handles any other result, such as a cancelled picker. The gallery and preview paths
            // removed the button before launching, so it is added back here when it is missing and
            // there is room.
            if(resultCode != 101 && !checkHasButton()){
                if (mImageDatas.size() < MAX_IMAGE_COUNT) {
                    mImageDatas.add(mButtonImageModel);
                }
            }
        }

    }

    @OnClick({R.id.fabu})
    public void onClick() {
        if(App.user != null){
            // Checks run in order and stop at the first failure. Each label is compared with its
            // fixed prompt text, and while a label still shows that text a toast asks for the
            // matching field.
            if(phone.getText().toString().isEmpty()){
                ToastUtils.showShortToast(mContext, "请输入手机号");
            }else if ((diquTextview.getText().toString().equals("请选择地区"))) {
                ToastUtils.showShortToast(mContext,"请选择地区");
            }else if(tvOptions.getText().toString().equals("请选择样式")){
                ToastUtils.showShortToast(mContext,"请选择样式");
            }else if(huxingTextview.getText().toString().equals("请选择户型")){
                ToastUtils.showShortToast(mContext,"请选择户型");
            }else if(miaoshu.getText().toString().isEmpty()){
                ToastUtils.showShortToast(mContext,"请输入订单说明");
            }
            else {
                // Collects the local paths of the chosen images, skipping the button entry.
                List<ImageModel> dontHaveButtonModel = getDontHaveButtonModel();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < dontHaveButtonModel.size(); i++) {
                    String path = dontHaveButtonModel.get(i).getPath();
                    list.add(path);
                }
                // canPublish is false while a batch uploads or the task is being sent, so a second
                // tap only shows a toast. It goes back to true on upload error, on
                // onErrorInfo/onError and on addTaskSuccess.
                if (!canPublish) {
                    ToastUtils.showShortToast(mContext, "订单正在发布中,请稍后..");
                } else if (list.size() > 0) {
                    canPublish = false;
                    // With images, the task is sent from mListener.onSuccess once the uploads
                    // finish. Without images it is sent at once below, with null for the image
                    // URLs.
                    mutipleUpload(list);
                }else{
                    canPublish = false;
                    aPresenter.addTask(App.user.getUserId(),city,styleCode,typeName,miaoshu.getText().toString(),
                            App.user.getToken(),App.user.getUserId(),square,null);
                }
            }

        }else {
          App.startLoginActivity();
        }


    }


    private void mutipleUpload(List<String> filePaths) {
        // allPaths and templateModels are filled together with one entry per path, so their sizes
        // match when onSuccess compares uploadedCount with them.
        allPaths = filePaths;
        if (filePaths.isEmpty()) {
            Toast.makeText(mContext, "文件不可为空", Toast.LENGTH_SHORT).show();
        } else {
            templateModels = new ArrayList<>();
            uploadedCount = 0;
            // 便利上传 首先生成objKey
            for (String path : filePaths) {
                // A random UUID plus ".jpg" serves as the OSS object name. onSuccess finds the
                // matching template by looking for this key inside the returned URL.
                String objKey = StringUtils.randomUUID() + ".jpg";//阿里OSS上的文件名随机
                UploadTemplateModel templateModel = new UploadTemplateModel(path, objKey);
                templateModels.add(templateModel);
                // The uploads are started one after another without waiting, so their callbacks
                // can arrive in any order. Matching by object key keeps each URL on its own path.
                AliOSSManager.getInstance().uploadFiel(path, objKey, mListener);
            }
        }
    }

    /**
     * Pairs a local file path with its OSS object key. The URL is set only when the upload of that
     * file reports success.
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

    private void uploadedFinish() {
        // Joins the URLs in the order the files were submitted, with a comma after each one; for
        // example, URLs a and b give "a,b,".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < templateModels.size(); i++) {
            stringBuilder.append(templateModels.get(i).getUrl() + ",");
        }
        imageUrls = stringBuilder.toString();

    }

    private AliOssUploadListener mListener = new AliOssUploadListener() {
        @Override
        public void onProgress(long currentSize, long totalSize) {

        }

        @Override
        public void onSuccess(String url) {
            // Counts only successful uploads. An error cancels the whole batch instead, so the
            // count stops short of the total and no task is sent.
            uploadedCount++;
            for (UploadTemplateModel model : templateModels) {
                if (url.contains(model.getObjKey())) {
                    model.setUrl(url);//AliOSS在阿里云上的地址
                }
            }

            // This must run before the check below, because addTask reads imageUrls, which is
            // built here. With three files, both checks first pass on the third success.
            if (uploadedCount >= templateModels.size()) {//便利上传
                uploadedFinish();
            }
            if (uploadedCount >= allPaths.size()) {
                aPresenter.addTask(App.user.getUserId(),city,styleCode,typeName,miaoshu.getText().toString(),
                        App.user.getToken(),App.user.getUserId(),square,imageUrls);
            }
        }

        @Override
        public void onError(ClientException clientExcepion, ServiceException serviceException) {
            // Cancels the rest of the batch and re-enables publishing, so the user can try the
            // whole publish again.
            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            AliOSSManager.getInstance().cancleAll();
            canPublish = true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the RxBus registration made in onCreateView.
        RxBus.getDefault().unregister(this);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Only the "message" event is handled; it empties the grid's data and refreshes the
        // adapter.
        if (messageEvent.getMessage().equals("message")) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private static final int PREVIEW_REQUEST_CODE = 1001;//预览
    private static final int MAX_IMAGE_COUNT = 8;//最大能供发送8张图片
    private List<ImageModel> mImageDatas;
    private ImageModel mButtonImageModel = new ImageModel(ImageType.BUTTON, null);//判断是否等于ImageType.BUTTON跳转到获取相册

    /**
     * Holds the latest picker result and is handed back to the picker as already-selected media.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Labels for the first picker column, rebuilt on each tap from loadstyle or loadHouseType.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<JsonBean> options1s = new ArrayList<>();
    List<LoadStyleListModel> loadstyle;
    List<LoadHouseTypeListModel> loadHouseType;
    private ArrayList<String> options2Items = new ArrayList<String>();

    /**
     * Second-column lists for the house-type picker, indexed by the first column's position.
     */
    private ArrayList<ArrayList<String>> options3Items = new ArrayList<ArrayList<String>>();

    LoadStyleListContract.Presenter mPresenter;
    AddTaskContract.Presenter aPresenter;
    /**
     * Request code sent with the city picker and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;
    private String city;
    /**
     * styleCode, typeName and square are set by the pickers and sent with addTask along with city.
     */
    String styleCode;
    String typeName;
    String square;
    /**
     * Upload batch state: the success count, one template per file, and the paths of the current
     * batch.
     */
    int uploadedCount = 0;
    List<UploadTemplateModel> templateModels;
    private List<String> allPaths;
    /**
     * true means no upload batch or task request is in flight and publishing is allowed.
     */
    private boolean canPublish = true;
    /**
     * The comma-joined URL string built by uploadedFinish and passed to addTask.
     */
    private String imageUrls;
}
