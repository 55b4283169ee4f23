/*
 * Wraps the device camera for the scanner as one process-wide instance: init creates it once from
 * the application context, and get returns it, or null before init. openDriver has to run first,
 * since startPreview, the frame and focus requests and the flash switch do nothing while no camera
 * is open. The frame and focus requests also need a running preview. Each request registers a
 * handler that receives at most one message and is then cleared. stopPreview clears both handlers,
 * so results that arrive after it are dropped.
 */
package com.pelredor.six.demo.zxing;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理：打开相机、预览、取一帧预览数据、自动对焦、闪光灯
 */
public final class CameraManager {
    /*扫描框在竖屏预览中的大小（相机像素）*/
    public static int FRAME_WIDTH = -1;
    /**
     * Set from outside; a value of zero or less makes the decoder use the whole rotated frame on
     * that side.
     */
    public static int FRAME_HEIGHT = -1;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager cameraManager;
    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // Later calls keep the first instance and ignore the context passed to them.
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open keeps the camera and its first preview surface.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open() with no argument opens the first back-facing camera and returns
                // null when the device has none.
                throw new IOException("没有可用的相机");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = findPreviewSize(parameters);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // Kept in the camera's landscape orientation and later sent as the width and height of
            // every frame.
            cameraResolution = new Point(size.width, size.height);
            // 竖屏显示
            camera.setDisplayOrientation(90);
        }
    }

    /**
     * 最接近屏幕（横过来）大小的预览尺寸
     */
    private Camera.Size findPreviewSize(Camera.Parameters parameters) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Preview sizes are listed in landscape, so the screen's longer side is compared with
        // their width: on a 1080×1920 screen, 1920×1080 scores 0 and 1280×720 scores 640+360=1000.
        int screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = parameters.getPreviewSize();
        if (parameters.getSupportedPreviewSizes() == null) {
            return best;
        }
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            int diff = Math.abs(size.width - screenWidth) + Math.abs(size.height - screenHeight);
            // The strict comparison keeps the first listed size on a tie.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting this lets startPreview run again once the driver is reopened.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Cancels a pending frame request before the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * 下一帧预览数据（NV21，相机方向）作为 what 消息发给 handler：obj 为数据，arg1、arg2 为宽高
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            // One-shot, so each call yields at most one frame and the caller must ask again for
            // the next.
            camera.setOneShotPreviewCallback((data, camera) -> {
                if (previewHandler != null) {
                    // The frame goes out as obj, with the chosen preview width as arg1 and height
                    // as arg2.
                    previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    previewHandler = null;
                }
            });
        }
    }

    /**
     * 对焦完成后隔一会儿把 what 消息发给 handler
     */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = what;
            camera.autoFocus((success, camera) -> {
                if (autoFocusHandler != null) {
                    // The focus result is the message's obj, and the delay spaces repeated focus
                    // requests 1.5 seconds apart.
                    autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                    autoFocusHandler = null;
                }
            });
        }
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            // Reads the current parameters first so only the flash mode changes.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
