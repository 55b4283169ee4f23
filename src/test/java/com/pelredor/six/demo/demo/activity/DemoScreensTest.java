/*
 * Drives the demo screens under Robolectric against the test server: the GET and POST buttons, a
 * paged list and a paged grid with load more, pull to refresh and retry after a failed page, and
 * file upload through the presenter and through the upload screen. Waiting, tapping and reading
 * shown texts come from AppTestBase. cutOff makes a presenter's server unreachable and returns a
 * Runnable, which failLoadMore runs once the failure has shown.
 */
package com.pelredor.six.demo.demo.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelredor.six.demo.AppTestBase;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.contract.UploadFileContract;
import com.pelredor.six.demo.presenter.UploadFilePresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DemoScreensTest extends AppTestBase {

    @Test
    public void networkButtonsShowTheServersAnswers() {
        DemoNetworkActivity activity = Robolectric.buildActivity(DemoNetworkActivity.class).setup().get();
        TextView get = activity.findViewById(R.id.get_text_view);
        TextView post = activity.findViewById(R.id.post_text_view);
        activity.findViewById(R.id.get_button).performClick();
        // Each answer is awaited before the next press, so the two requests do not overlap.
        waitFor("the GET answer", () -> get.length() > 0);
        activity.findViewById(R.id.post_button).performClick();
        waitFor("the POST answer", () -> post.length() > 0);
        assertEquals("GET: 张三，28岁", get.getText().toString());
        assertEquals("POST: 李四，32岁", post.getText().toString());
    }

    @Test
    public void listLoadsPagesToItsEndRefreshesAndToastsARow() throws Exception {
        DemoListActivity activity = Robolectric.buildActivity(DemoListActivity.class).setup().get();
        RecyclerView list = activity.refreshLayout.getmRecyclerView();
        waitFor("the first page", () -> texts(list).contains("第1条"));
        // The first page holds 10 rows, and each of the three scrolls loads one more page: 10, 20,
        // 30, then 35, the last page holding 5.
        for (int page = 1; page < 4; page++) {
            int count = activity.mAdapter.getData().size();
            // 100000 pixels is past any end, so the scroll always reaches the bottom and triggers
            // load more.
            list.scrollBy(0, 100000);
            waitFor("the next page", () -> activity.mAdapter.getData().size() > count);
        }
        // A fifth scroll finds no more pages, and the footer shows 没有更多数据了.
        list.scrollBy(0, 100000);
        waitFor("the end", () -> texts(list).contains("没有更多数据了"));
        assertEquals(35, activity.mAdapter.getData().size());
        // Position 33 is the 34th row, whose title the tap toasts.
        list.findViewHolderForAdapterPosition(33).itemView.performClick();
        assertEquals("第34条", ShadowToast.getTextOfLatestToast());
        // Back at the top, so the drag counts as a pull; the refresh reloads the data to the first
        // page's 10 rows.
        list.scrollToPosition(0);
        pullDown(list);
        waitFor("the first page again", () -> activity.mAdapter.getData().size() == 10);
    }

    @Test
    public void gridLoadsPagesInTwoColumnsToItsEndAndRefreshes() throws Exception {
        DemoGridActivity activity = Robolectric.buildActivity(DemoGridActivity.class).setup().get();
        RecyclerView grid = activity.gridView;
        waitFor("the first page", () -> texts(grid).contains("第1条"));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int page = 1; page < 4; page++) {
            int count = grid.getAdapter().getItemCount();
            grid.scrollBy(0, 100000);
            waitFor("the next page", () -> grid.getAdapter().getItemCount() > count);
        }
        grid.scrollBy(0, 100000);
        // The extra scroll loads nothing, so after the looper runs, currentPage stays at 4 and the
        // data at 35.
        ShadowLooper.idleMainLooper();
        assertEquals("no page after the fourth", 4, activity.currentPage);
        assertEquals(35, activity.mAdapter.getData().size());
        grid.scrollToPosition(0);
        pullDown(grid);
        waitFor("the first page again", () -> activity.mAdapter.getData().size() == 10);
    }

    @Test
    public void aFailedPageIsAskedForAgainByTheNextLoadMore() {
        DemoGridActivity grid = Robolectric.buildActivity(DemoGridActivity.class).setup().get();
        waitFor("the grid's first page", () -> grid.mAdapter.getData().size() == 10);
        failLoadMore(grid.presenter, grid.gridView);
        // Scrolling up and then down again makes the grid reach its end anew, so load more asks
        // for the page that failed.
        grid.gridView.scrollBy(0, -500);
        grid.gridView.scrollBy(0, 100000);
        waitFor("the grid's second page", () -> grid.mAdapter.getData().size() == 20);
        // Row 11 at index 10 shows that the retried page was page 2, not page 3.
        assertEquals("第11条", grid.mAdapter.getData().get(10).getTitle());

        DemoListActivity list = Robolectric.buildActivity(DemoListActivity.class).setup().get();
        RecyclerView rows = list.refreshLayout.getmRecyclerView();
        waitFor("the list's first page", () -> list.mAdapter.getData().size() == 10);
        failLoadMore(list.presenter, rows);
        // The list shows a retry footer instead, and a tap on it asks for the page again.
        assertEquals("加载失败，点击重试", texts(rows).get(texts(rows).size() - 1));
        tap(rows.getChildAt(rows.getChildCount() - 1));
        waitFor("the list's second page", () -> list.mAdapter.getData().size() == 20);
        assertEquals("第11条", list.mAdapter.getData().get(10).getTitle());
    }

    /** Scrolls to the end while the presenter's server can't be reached, until the error shows. */
    private static void failLoadMore(Object presenter, RecyclerView list) {
        Runnable online = cutOff(presenter);
        int toasts = ShadowToast.shownToastCount();
        list.scrollBy(0, 100000);
        waitFor("the failed page", () -> ShadowToast.shownToastCount() > toasts);
        // Runs only after the failure toast, so the next load goes to a reachable server.
        online.run();
    }

    @Test
    public void theUploadEndpointKeepsTheFilesContents() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.png");
        Files.write(file.toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        List<String> answers = new ArrayList<>();
        UploadFilePresenter presenter = new UploadFilePresenter();
        presenter.takeView(new UploadFileContract.View() {
            @Override public void UploadFileSuccess(String url) { answers.add(url); }
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void onError(String msg) { answers.add(msg); }
            @Override public void onErrorInfo(String msg, int code) { answers.add(msg); }
        });
        presenter.UploadFile(file);
        waitFor("the answer", () -> !answers.isEmpty());
        // The answer is either the stored file's URL or an error message; only a URL can be opened
        // and its bytes compared.
        try (InputStream in = new URL(answers.get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void uploadSendsThePickedPicturesAndToastsTheirUrls() throws Exception {
        DemoUploadActivity activity = Robolectric.buildActivity(DemoUploadActivity.class).setup().get();
        // With no files, the screen refuses with 文件不可为空 and shows no progress dialog.
        pick(activity);
        assertEquals("文件不可为空", ShadowToast.getTextOfLatestToast());
        assertNull("no upload started", ShadowDialog.getLatestDialog());

        File[] files = new File[2];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(activity.getCacheDir(), "upload" + i + ".png");
            Files.write(files[i].toPath(), ("picture " + i).getBytes(StandardCharsets.UTF_8));
        }
        pick(activity, files);
        waitFor("the upload", () -> ShadowToast.getTextOfLatestToast().startsWith("上传成功-----> "));
        // The toast lists the URLs after the prefix, comma-separated and in the order the files
        // were picked, which the byte comparison below relies on.
        String[] urls = ShadowToast.getTextOfLatestToast().substring("上传成功-----> ".length()).split(",");
        assertEquals(2, urls.length);
        for (int i = 0; i < urls.length; i++) {
            try (InputStream in = new URL(urls[i]).openStream()) {
                assertArrayEquals(Files.readAllBytes(files[i].toPath()), in.readAllBytes());
            }
        }
    }

    /** Taps 上传文件 and returns the given files from the gallery it opens. */
    private static void pick(DemoUploadActivity activity, File... files) {
        tap(activity.findViewById(R.id.upload_button));
        // Discards the entry the same start left in the plain list, so only the for-result intent
        // is read.
        shadowOf(activity).getNextStartedActivity();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent result = new Intent();
        for (File file : files) {
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData; with no files the result carries no clip at
            // all.
            if (result.getClipData() == null) {
                result.setClipData(new ClipData("pictures", new String[] {"image/png"}, item));
            } else {
                result.getClipData().addItem(item);
            }
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /**
     * A finger dragging the list down from its top starts the refresh spinner; the refresh itself
     * is called at the end of the spinner's animation, which Robolectric does not draw, so the
     * test calls the layout's refresh listener as that end would.
     */
    static void pullDown(View list) throws Exception {
        ShadowLooper.idleMainLooper();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The drag moves down from y 20 to 600 in 40-pixel steps, far enough for isRefreshing to
        // be true once the finger is lifted.
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(layout.isRefreshing());
        // The listener is held in SwipeRefreshLayout's private mListener field, so it is read by
        // reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
