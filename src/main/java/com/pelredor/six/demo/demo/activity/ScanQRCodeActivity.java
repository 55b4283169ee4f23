/*
 * Camera QR scanner screen that shows a preview in a SurfaceView and decodes through
 * CaptureActivityHandler. It can also decode a QR code from a photo picked in the gallery.
 * onResume opens the camera once the surface exists, waiting for surfaceCreated if needed. onPause
 * stops the handler and closes the camera driver, so each resume starts afresh. initCamera scales
 * the on-screen crop box into camera resolution and stores it in CameraManager's frame size
 * fields, and handleDecode reports each result and asks the handler to restart the preview for the
 * next scan.
 */
package com.pelredor.six.demo.demo.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.Result;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.utils.AnimationUtils;
import com.pelredor.six.demo.utils.DeepUtils;
import com.pelredor.six.demo.utils.ToastUtils;
import com.pelredor.six.demo.zxing.CameraManager;
import com.pelredor.six.demo.zxing.CaptureActivityHandler;
import com.pelredor.six.demo.zxing.InactivityTimer;
import com.pelredor.six.demo.zxing.QRCode;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.util.List;

public class ScanQRCodeActivity extends BaseActivity {
    @BindView(R.id.capture_preview)
    SurfaceView capturePreview;
    @BindView(R.id.scan_ray_image)
    ImageView scanRayImage;
    @BindView(R.id.capture_crop_layout)
    RelativeLayout captureCropLayout;
    @BindView(R.id.container)
    RelativeLayout container;

    RxPermissions rxPermissions;

    private     CaptureActivityHandler handler;
    /**
     * True while the preview surface exists; kept across a pause so onResume can open the camera
     * at once.
     */
    private     boolean hasSurface;
    private     InactivityTimer inactivityTimer;
    /**
     * Passed to the beep call on every decode.
     */
    private     boolean vibrate=true;
    /**
     * Flashlight state that light() toggles; it starts off.
     */
    private     boolean mFlashing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CameraManager is set up here, before onResume first calls CameraManager.get().
        CameraManager.init(mContext);
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the gallery entry that onOptionsItemSelected checks for.
        menu.add(Menu.NONE, 1, 1, "相册").setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Single-image picker. The request code must match the check in onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(false)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小
                    .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径
                    .enableCrop(false)
                    .compress(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = capturePreview.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // 等待surface创建后再打开相机
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }
//surface被创建时被调用
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Callbacks added on earlier resumes may also fire; the flag lets only the
                    // first one open the camera.
                    if (!hasSurface) {
                        hasSurface = true;
                        initCamera(holder);
                    }
                }
//surface销毁时被调用
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    hasSurface = false;
                }
            });
            // Sets the push-buffer surface type for the camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            // Cleared so that initCamera builds a new handler on the next resume.
            handler = null;
        }
        // Releases the camera whenever the screen leaves the foreground; the next onResume reopens
        // it.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            Point point = CameraManager.get().getCameraResolution();
// 旋转了90度了。
            int width = point.y;
            int height = point.x;
            // Scales the crop box by its share of the container. Example: a 1920x1080 resolution
            // gives width 1080 and height 1920. A 600x600 crop box in a 1080x1800 container then
            // gives 600*1080/1080 = 600 by 600*1920/1800 = 640. Multiplying first stops integer
            // division from cutting the ratio to 0. A container of size 0 throws
            // ArithmeticException, which the catch below turns into the failure toast.
            int cropWidth = captureCropLayout.getWidth() * width / container.getWidth();
            int cropHeight = captureCropLayout.getHeight() * height / container.getHeight();
            CameraManager.FRAME_WIDTH = cropWidth;
            CameraManager.FRAME_HEIGHT = cropHeight;
        } catch (IOException | RuntimeException e) {
            Toast.makeText(mContext, "打开相机失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (handler == null) {
            // Created at most once per resume; onPause sets it back to null.
            handler = new CaptureActivityHandler(this);
        }
    }

    @Override
    protected void initViews() {
        initToolBar("扫描二维码", true);
        rxPermissions=new RxPermissions(this);
        // RxPermissions emits true only when both permissions are granted; otherwise the screen
        // closes.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(mContext, "未能获取相机和写入权限", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
        AnimationUtils.ScaleUpDowm(scanRayImage);

    }

    public void handleDecode(Result result) {
        // Resets the inactivity timer on every result.
        inactivityTimer.onActivity();
        DeepUtils.playBeep(mContext, vibrate);
        String text = result.getText();
        Log.v("二维码/条形码 扫描结果", text);
        ToastUtils.success(text);
        if (null != handler) {
            // Posts restart_preview so scanning resumes for the next code; skipped once onPause
            // has cleared the handler.
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }


    /**
     * Returns null between onPause and the next successful initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    private void light() {
        if (mFlashing) {
            mFlashing = false;
            // 关闪光灯
            CameraManager.get().offLight();
        } else {
            mFlashing = true;
            // 开闪光灯
            CameraManager.get().openLight();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked image is decoded; a null result from decodeFromPhoto means
                // no QR code was found.
                if (!selectList.isEmpty()) {
                    LocalMedia media = selectList.get(0);
                    Bitmap bitmap = BitmapFactory.decodeFile(media.getPath());
                    Result result = QRCode.decodeFromPhoto(bitmap);
                    if (result != null) {
                        ToastUtils.success(result.getText());
                    } else {
                        ToastUtils.error("未找到二维码");
                    }
                }
            }
        }
        // super runs for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
