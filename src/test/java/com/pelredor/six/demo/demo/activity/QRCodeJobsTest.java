/*
 * Exercises the QR code screens under Robolectric: drawing a code and reading it back, decoding
 * camera preview frames one after another, decoding photos picked from the album, and closing the
 * scanner when its permissions are refused. code builds a matrix with ZXing's QRCodeWriter, image
 * paints it black on white for the album test, and frame paints it into the luminance plane of an
 * NV21 preview buffer. Results are awaited by polling the latest toast with waitFor.
 */
package com.pelredor.six.demo.demo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelredor.six.demo.AppTestBase;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.zxing.CameraManager;
import com.pelredor.six.demo.zxing.QRCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QRCodeJobsTest extends AppTestBase {

    @Test
    public void createDrawsTheTextsCodeAndScanOpensTheScanner() {
        DemoQRCodeActivity activity = Robolectric.buildActivity(DemoQRCodeActivity.class).setup().get();
        activity.findViewById(R.id.create_qrCode).performClick();
        assertEquals("生成二维码", ShadowToast.getTextOfLatestToast());
        ImageView image = activity.findViewById(R.id.imageView);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The drawn bitmap must decode back to the exact text the screen encodes.
        assertEquals("wwww.baodasifopasdfk;sadkf;sadf.com", QRCode.decodeFromPhoto(code).getText());
        // Runs the main-thread work left by the create click before the scan click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.scan_qrCode).performClick();
        assertEquals(ScanQRCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannerDecodesPreviewFramesOneAfterAnother() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ScanQRCodeActivity> screen = Robolectric.buildActivity(ScanQRCodeActivity.class).setup();
        ScanQRCodeActivity activity = screen.get();
        SurfaceView preview = activity.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull("the scan line moves", activity.scanRayImage.getAnimation());
        // The camera sits in a private field of the CameraManager singleton and is read by
        // reflection.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        ShadowCamera camera = Shadow.extract(field.get(CameraManager.get()));
        assertTrue(camera.isPreviewing());
        for (String text : new String[]{"第一个码", "第二个码"}) {
            // Frames are built at the preview size the app set, so their byte length matches what
            // the scanner expects.
            Camera.Size size = ((Camera) field.get(CameraManager.get())).getParameters().getPreviewSize();
            camera.invokePreviewCallback(frame(text, size.width, size.height));
            waitFor("the toast of " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Pausing the screen must release the camera.
        screen.pause();
        assertTrue(camera.isReleased());
    }

    @Test
    public void albumDecodesAPickedPhotoOrSaysThereIsNoCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "code.png");
        ImageIO.write(image(code("相册里的码", 300)), "png", photo);
        pick(activity, photo);
        waitFor("the decoded text", () -> "相册里的码".equals(ShadowToast.getTextOfLatestToast()));
        File blank = new File(activity.getCacheDir(), "blank.png");
        // A new TYPE_INT_RGB image is all black and holds no code, so the scanner must report that
        // no code was found.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", blank);
        pick(activity, blank);
        waitFor("no code", () -> "未找到二维码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannerClosesWhenTheCameraIsRefused() {
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One denial for each of the two permissions requested, camera and storage writing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{-1, -1});
        ShadowLooper.idleMainLooper();
        assertEquals("未能获取相机和写入权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static void pick(ScanQRCodeActivity activity, File photo) {
        // Menu item id 1 must be the album entry before it is clicked.
        assertEquals("相册", ((Toolbar) activity.findViewById(R.id.mToolBar)).getMenu().findItem(1).getTitle().toString());
        shadowOf(activity).clickMenuItem(1);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The picked photo is returned as a file URI, as from a gallery result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * The UTF-8 hint lets non-ASCII texts be encoded; size is both the width and the height in
     * pixels.
     */
    static BitMatrix code(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    static BufferedImage image(BitMatrix code) {
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Set modules are painted black (0) and all others white.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        return image;
    }

    /** A camera preview frame (NV21, camera orientation) with the code in its middle. */
    static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a width by height luminance plane followed by interleaved chroma at half that
        // size, so 640 by 480 needs 460,800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Only the luminance plane is made white; the chroma bytes stay zero.
        Arrays.fill(data, 0, width * height, (byte) 0xff);
        BitMatrix code = code(text, 200);
        // Centers the 200-pixel code, which needs a preview at least 200 pixels in each dimension
        // to keep the offsets from going negative.
        int left = (width - 200) / 2;
        int top = (height - 200) / 2;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (code.get(x, y)) {
                    // Dark modules get luminance 0 at the matching pixel in the plane.
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }
}
