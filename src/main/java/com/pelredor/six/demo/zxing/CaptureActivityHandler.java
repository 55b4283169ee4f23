/*
 * Runs the scan loop between the thread that constructs it, a background decode thread and
 * CameraManager, which must be initialized with its driver open beforehand. Each cycle asks the
 * camera for one preview frame and sends it to the decode thread. decode posts success or failure
 * back here: a failure asks for the next frame, and a success ends the cycle and hands the result
 * to the activity. While a cycle runs, auto-focus is requested again each time its delayed message
 * returns. quitSynchronously stops the preview and the decode thread and drops results still
 * queued.
 */
package com.pelredor.six.demo.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.demo.activity.ScanQRCodeActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描页的消息处理：开预览，在解码线程识别预览帧，识别到后交给 activity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {
    private final ScanQRCodeActivity activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    /**
     * True from the start of a cycle until a result arrives or quitSynchronously runs; it ends the
     * focus loop and stops restartPreviewAndDecode from starting a second cycle.
     */
    private boolean previewing;

    public CaptureActivityHandler(ScanQRCodeActivity activity) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // decodeWithState reuses these hints for every frame.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    // Ends the decode thread's loop; messages still queued behind this one are not
                    // handled.
                    getLooper().quit();
                }
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // 预览中一直对焦
            if (previewing) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // Clearing this ends the focus loop and lets a restart_preview message start the next
            // cycle.
            previewing = false;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // 没识别到，再取一帧
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    private void restartPreviewAndDecode() {
        if (!previewing) {
            previewing = true;
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        }
    }

    public void quitSynchronously() {
        previewing = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeHandler, R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to finish the frame it is on.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // A frame decoded just before quitting may already have posted a result; removing it keeps
        // it from reaching the activity.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * 在解码线程运行：把相机方向的帧转成竖屏，识别中间扫描框里的内容
     */
    private void decode(byte[] data, int width, int height) {
        // Only the first width×height bytes of the NV21 frame, its luminance plane, are copied.
        // They are turned 90° clockwise into an image that is height wide: pixel (x, y) lands in
        // row x, column height−y−1, so in a 4×2 frame (0,0) moves to index 1, the top right.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The scan frame is clamped to the rotated image and centered: a 1920×1080 camera frame
        // with a 600×600 scan frame is cropped from left 240 and top 660.
        int frameWidth = CameraManager.FRAME_WIDTH > 0 ? Math.min(CameraManager.FRAME_WIDTH, height) : height;
        int frameHeight = CameraManager.FRAME_HEIGHT > 0 ? Math.min(CameraManager.FRAME_HEIGHT, width) : width;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                (height - frameWidth) / 2, (width - frameHeight) / 2, frameWidth, frameHeight, false);
        Result result = null;
        try {
            result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 这一帧没有二维码
        } finally {
            // Clears the reader's state from this frame before the next one.
            multiFormatReader.reset();
        }
        if (result != null) {
            Message.obtain(this, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(this, R.id.decode_failed).sendToTarget();
        }
    }
}
