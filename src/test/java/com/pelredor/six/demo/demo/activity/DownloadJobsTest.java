/*
 * Drives the download screen and its two update flows end to end under Robolectric, with the files
 * a download fetches written into the directory the base class's server serves. Each test builds
 * DemoDownloadActivity, clicks rows, buttons or dialog buttons, and then polls with waitFor until
 * the result shows in a view, a toast, a database record, a notification or a started activity.
 * host fixes the bytes a download must end up with, and Relay, set as the HTTP proxy, makes a
 * download from offset zero hang part way so that it can be paused. After each test, proxyBack
 * points the proxy port back at the server and deletes the update file, so each update test begins
 * with nothing hosted at the update's address.
 */
package com.pelredor.six.demo.demo.activity;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelredor.six.demo.AppTestBase;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.db.utils.DBUtils;
import com.pelredor.six.demo.network.download.DownState;
import com.pelredor.six.demo.network.download.DownloadApkService;
import com.pelredor.six.demo.network.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadJobsTest extends AppTestBase {
    /** Where the stub server keeps the file of the update's https address, which the app gives. */
    private final File update = new File(server.filesDir(), "qd.myapp.com/myapp/qqteam/Androidlite/"
            + "qqlite_3.6.2.691_android_r109880_GuanWang_537053371_release_10000484.apk");
    /**
     * The Application the activities run in, so permissions granted and intents read through
     * shadowOf(app) are the ones the screen itself sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // As on a device, the public Downloads folder lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /**
     * Relay moves http.proxyPort to its own listener, so this runs after every test to hand the
     * next test the server's port again.
     */
    @After
    public void proxyBack() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        update.delete();
    }

    /**
     * The proxy cuts the first answer at half the file, the pause lands while it hangs, and the
     * resume must ask only for the missing bytes and still end with the exact file.
     */
    @Test
    public void aSampleDownloadPausesAndResumesToTheWholeFile() throws Exception {
        // The first row's download is expected to fetch this path, and seeding the random bytes
        // with the size gives the same content on every run.
        byte[] apk = host(new File(server.filesDir(), "down.example/driver_1.9.apk"), 400_000);
        // Only a request containing range bytes=0- is cut, so the first attempt stops near 200,000
        // of 400,000 bytes (about 50 percent) while the resumed request runs to the end.
        Relay network = new Relay(200_000);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DemoDownloadActivity activity = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();
        List<DownLoadInfo> kept = DBUtils.queryAll(DownLoadInfo.class);
        // After setup the database holds four download records and the adapter shows one row for
        // each.
        assertEquals(4, kept.size());
        assertEquals(4, activity.mAdapter.getItemCount());
        View row = row(activity, 0);
        NumberProgressBar bar = row.findViewById(R.id.number_progress_bar);
        TextView message = row.findViewById(R.id.tv_msg);

        row.findViewById(R.id.btn_rx_down).performClick();
        // 40 percent is reached before the stall at about 50 percent, so the pause click comes
        // while the connection still hangs.
        waitFor("half of the file", () -> bar.getProgress() >= 40);
        assertEquals("提示：下载中", message.getText().toString());
        row.findViewById(R.id.btn_rx_pause).performClick();
        assertEquals("提示：暂停", message.getText().toString());
        // Id 100 is the first row's record; the empty-file test checks the same id.
        DownLoadInfo paused = DBUtils.queryById(100, DownLoadInfo.class);
        assertEquals(DownState.PAUSE, paused.getState());
        long stoppedAt = paused.getReadLength();
        // The stored offset must lie strictly inside the file and equal the bytes already on disk,
        // since the resume continues from it.
        assertTrue(stoppedAt > 0 && stoppedAt < apk.length);
        assertEquals(stoppedAt, new File(paused.getSavePath()).length());

        row.findViewById(R.id.btn_rx_down).performClick();
        String savePath = paused.getSavePath();
        // Completion is marked by a toast showing the save path, so that toast ends the wait.
        waitFor("the end of the download", () -> savePath.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, bar.getProgress());
        assertArrayEquals(apk, Files.readAllBytes(new File(savePath).toPath()));
        // The request heads are lowercased, so the header name's case does not matter; a pause at
        // 180,224 bytes, for example, must give range: bytes=180224-.
        assertTrue(network.requests.toString(), network.requests.stream()
                .anyMatch(request -> request.toLowerCase().contains("range: bytes=" + stoppedAt + "-")));

        // A fresh activity must show the finished text from the stored record alone, without any
        // download running.
        DemoDownloadActivity again = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();
        assertEquals("下载完成", ((TextView) row(again, 0).findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void anEmptyFileDownloadsToItsEnd() throws Exception {
        // A zero-byte file must still reach the finished state rather than wait for data that
        // never comes.
        host(new File(server.filesDir(), "down.example/driver_1.9.apk"), 0);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DemoDownloadActivity activity = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();
        View row = row(activity, 0);
        row.findViewById(R.id.btn_rx_down).performClick();
        waitFor("the end of the download", () -> "提示：下载结束".equals(((TextView) row.findViewById(R.id.tv_msg)).getText().toString()));
        assertEquals(DownState.FINISH, ((DownLoadInfo) DBUtils.queryById(100, DownLoadInfo.class)).getState());
    }

    /**
     * The first row's holder is rebound to position 2 before the first download runs, so that
     * download's progress must not be drawn into the holder that now shows another item.
     */
    @Test
    public void aRecycledRowShowsOnlyTheDownloadItIsBoundTo() throws Exception {
        host(new File(server.filesDir(), "down.example/driver_1.9.apk"), 100_000);
        DemoDownloadActivity activity = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(0);
        DownLoadInfo first = activity.mAdapter.getData().get(0);
        // Scrolling hands the first row's holder to the third download.
        activity.mAdapter.onBindViewHolder((BaseViewHolder) holder, 2);
        // Starting through DownloadManager instead of the row button skips the permission request,
        // which is never granted in this test.
        DownloadManager.getInstance().startDownLoad(first);
        waitFor("the end of the first download", () -> first.getSavePath().equals(ShadowToast.getTextOfLatestToast()));
        // The bar stays at 0 only if updates go to the item a holder is bound to and not to the
        // holder that first showed it.
        assertEquals(0, ((NumberProgressBar) holder.itemView.findViewById(R.id.number_progress_bar)).getProgress());
        assertNotEquals("提示：下载结束", ((TextView) holder.itemView.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void aRefusedPermissionOrAMissingFileStopsADownload() {
        DemoDownloadActivity activity = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();
        View row = row(activity, 1);
        row.findViewById(R.id.btn_rx_down).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, so the screen must refuse to start and say so in
        // a toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals("未能获取权限,不能开始下载", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.btn_rx_down).performClick();
        TextView message = row.findViewById(R.id.tv_msg);
        // Only the prefix is compared, as the failure text may carry more after it.
        waitFor("the failure", () -> message.getText().toString().startsWith("提示：下载失败"));
        assertEquals(DownState.ERROR, ((DownLoadInfo) DBUtils.queryById(101, DownLoadInfo.class)).getState());
    }

    @Test
    public void aForcedUpdateThatFailsIsRetriedToTheWholeFileAndInstalled() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DemoDownloadActivity activity = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();
        activity.findViewById(R.id.button_forced).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("版本更新的内容"));
        // The forced offer cannot be cancelled and hides its negative button, so accepting is the
        // only way on.
        assertFalse(shadowOf(offer).isCancelable());
        assertNotEquals(View.VISIBLE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The update's host has no file yet: its download fails.
        View dialog = progressDialog(activity);
        TextView message = dialog.findViewById(R.id.text_message);
        // proxyBack deleted the update file after the last test, so this first attempt must end in
        // the error state.
        waitFor("the failure", () -> "下载错误".equals(message.getText().toString()));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.retry_button).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.install_button).getVisibility());
        // The file is hosted only after the failure, so it is the retry that fetches it.
        byte[] apk = host(update, 300_000);
        dialog.findViewById(R.id.retry_button).performClick();
        // Retry hides itself as soon as it is clicked, before the new download has a result.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.retry_button).getVisibility());
        waitFor("the whole file", () -> "下载完成".equals(message.getText().toString()));
        // The progress is read from the view's progress field by reflection; 100 means the retry
        // reported the whole file.
        assertEquals(100, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.update_progress), "progress"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.install_button).getVisibility());
        // The update is saved as Six1.1.apk in the public Downloads folder, which setUp placed on
        // external storage.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Six1.1.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        dialog.findViewById(R.id.install_button).performClick();
        assertOpens(shadowOf(app).getNextStartedActivity(), "Six1.1.apk", apk.length);
    }

    @Test
    public void aDownloadedUpdateIsOpenedThroughTheFileProvider() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Six1.1.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        // The record is stored as FINISH and points at the 3-byte file written just above.
        DownLoadInfo done = new DownLoadInfo(2, apk.getPath(), 3, 3, 6, DownState.FINISH.getState(), "https://qd.myapp.com/six.apk");
        DBUtils.insertOrReplace(done);
        DemoDownloadActivity activity = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();

        activity.findViewById(R.id.button_forced).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View dialog = progressDialog(activity);
        assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        dialog.findViewById(R.id.install_button).performClick();
        // 3 is the byte length of "apk" in UTF-8.
        assertOpens(shadowOf(app).getNextStartedActivity(), "Six1.1.apk", 3);

        // Lets the main-thread work queued by the install click run before the next dialog is
        // opened.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.button_normal).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unlike the forced offer, the normal one can be cancelled.
        assertTrue(shadowOf(offer).isCancelable());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Started services do not run by themselves under Robolectric, so the download service is
        // run by hand from the intent the screen queued.
        startDownloadService();
        waitFor("the file opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertOpens(shadowOf(app).getNextStartedActivity(), "Six1.1.apk", 3);
    }

    @Test
    public void aNormalUpdateDownloadsInItsNotificationThenOpensTheInstaller() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DemoDownloadActivity activity = Robolectric.buildActivity(DemoDownloadActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        activity.findViewById(R.id.button_normal).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        startDownloadService();
        // Nothing is hosted yet, so the first service run ends in the failure toast.
        waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Id 2 is the notification the service updates; its text must show the failure too.
        Notification shown = shadowOf(notifications).getNotification(2);
        assertEquals("下载失败", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Hosting the file now lets the second run of the same flow succeed.
        byte[] apk = host(update, 300_000);
        activity.findViewById(R.id.button_normal).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        startDownloadService();
        // The second run ends by opening the installer, so the first started activity marks its
        // end.
        waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        shown = shadowOf(notifications).getNotification(2);
        assertEquals("下载成功", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's last progress must be the full 100.
        assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        assertOpens(shadowOf(app).getNextStartedActivity(), "Six1.1.apk", apk.length);
    }

    /** Puts a file of random bytes where the stub server serves it; returns its bytes. */
    private static byte[] host(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        // A size of 0 writes an empty file, which the empty-file test relies on.
        new Random(size).nextBytes(bytes);
        // The parent directories mirror the host and path of the address the app fetches.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    /** Runs the download service the screen started (the app's start also starts the location one). */
    private void startDownloadService() {
        ShadowLooper.idleMainLooper();
        Intent start;
        // Intents for other services are dropped until the download service's one turns up; if
        // none is queued, the null intent makes the loop throw.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(DownloadApkService.class.getName()));
        // Passes flags 0 and start id 1 to onStartCommand on a service built and created for this
        // intent.
        Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
    }

    /**
     * Checks that the intent views an APK through the app's FileProvider and, by querying that
     * URI, that the provider reports the expected file name and byte size.
     */
    private static void assertOpens(Intent view, String name, long size) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals("com.pelredor.six.demo.fileprovider", view.getData().getAuthority());
        // Try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(name, file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(size, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static View progressDialog(DemoDownloadActivity activity) {
        // The dialog fragment is added by the accept click; idling the main looper runs that
        // pending work so the lookup by tag can find it.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownloadProgressDialog");
        return dialog.getView();
    }

    private static View row(DemoDownloadActivity activity, int position) {
        // Only positions the RecyclerView has laid out have a holder here.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A slow network in front of the stub server, set as the HTTP proxy: the answer to a download
     * from the start stalls after its first stallAfter bytes, until the app lets the connection
     * go; the head of each request is kept.
     */
    static class Relay {
        /**
         * The accept thread adds to this list while the test thread reads it, hence the
         * synchronized list.
         */
        final List<String> requests = Collections.synchronizedList(new ArrayList<>());

        Relay(int stallAfter) throws Exception {
            // Port 0 takes any free port, with a backlog of 50, and only on the loopback address.
            ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            System.setProperty("http.proxyPort", String.valueOf(listener.getLocalPort()));
            Thread accept = new Thread(() -> {
                try {
                    // Serves one connection per loop and ends only when an exception leaves the
                    // loop.
                    while (true) {
                        Socket app = listener.accept();
                        // Each app connection gets its own connection to the server's port.
                        Socket upstream = new Socket(InetAddress.getLoopbackAddress(), server.port());
                        StringBuilder head = new StringBuilder();
                        // Reads the head byte by byte up to the blank line, so it can be logged
                        // and checked for the range before anything is forwarded; anything sent
                        // after it goes through the first pipe.
                        for (int c; head.indexOf("\r\n\r\n") < 0 && (c = app.getInputStream().read()) >= 0; ) {
                            head.append((char) c);
                        }
                        requests.add(head.toString());
                        upstream.getOutputStream().write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                        boolean fromStart = head.toString().toLowerCase().contains("range: bytes=0-");
                        pipe(app.getInputStream(), upstream.getOutputStream(), Long.MAX_VALUE);
                        // The limit counts the answer's header bytes too, so the body is cut
                        // slightly before stallAfter; the app's read then blocks until it lets the
                        // connection go.
                        pipe(upstream.getInputStream(), app.getOutputStream(), fromStart ? stallAfter : Long.MAX_VALUE);
                    }
                } catch (Exception e) {
                    // closed with the JVM
                }
            });
            // Daemon threads do not keep the JVM alive after the tests end.
            accept.setDaemon(true);
            accept.start();
        }

        /**
         * Copies in to out on its own thread, at most limit bytes.
         */
        private static void pipe(InputStream in, OutputStream out, long limit) {
            Thread thread = new Thread(() -> {
                byte[] buffer = new byte[4096];
                long sent = 0;
                try {
                    // Each read asks for no more than limit minus sent, so the copy stops exactly
                    // at the limit: with limit 200,000 and 196,608 bytes sent, the last read asks
                    // for at most 3,392.
                    for (int n; sent < limit && (n = in.read(buffer, 0, (int) Math.min(buffer.length, limit - sent))) > 0; sent += n) {
                        out.write(buffer, 0, n);
                        // Flushing after each chunk passes bytes on at once, so the app sees
                        // progress before the stall.
                        out.flush();
                    }
                    // Output is closed only when the input ended before the limit; on reaching the
                    // limit it is left open, which is what makes the answer hang.
                    if (sent < limit) {
                        out.close();
                    }
                } catch (Exception e) {
                    // the other side closed the connection
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }
}
