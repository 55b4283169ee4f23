/*
 * Robolectric tests for the publish tab of MainActivity: the form in the fragment tagged 'third',
 * its pickers, its image grid and its submit button R.id.fabu. Static helpers build each step,
 * from logging in and opening the tab to picking a city through CityPickerActivity2, turning
 * NumberPicker wheels inside dialogs, and feeding camera or gallery answers back with
 * receiveResult. The tests then check labels, toasts, the grid's item count, and the task as the
 * home hall, the 我的 tab and the server's list show it.
 */
package com.pelredor.six.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelredor.six.demo.activity.city.CityPickerActivity2;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.activity.me.PicViewerActivity;
import com.pelredor.six.demo.adapter.FirstListFragmentAdapter;
import com.pelredor.six.demo.adapter.order.ReleaseDetailsAdapter;
import com.pelredor.six.demo.model.CheckSelect;
import com.pelredor.six.demo.model.ImageModel;
import com.pelredor.six.demo.model.ImageType;
import com.pelredor.six.demo.model.Users;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTaskTest extends AppTestBase {

    /** A small PNG in the app's cache, as a gallery would hand it over. */
    static Uri png(String name, int color) throws Exception {
        // Reusing a name overwrites the earlier file, so distinct names give distinct images.
        File file = new File(App.getContext().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Logs the user in, starts the app and opens the publish tab. */
    static MainActivity publishTab(Users user) {
        // The user must be logged in before MainActivity starts; logged out, the publish tab opens
        // IdentityActivity instead.
        logIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_publish).performClick();
        return main;
    }

    static View form(MainActivity main) {
        // getView on a missing fragment throws NullPointerException, so the publish tab must have
        // been selected first.
        return main.getSupportFragmentManager().findFragmentByTag("third").getView();
    }

    static String label(MainActivity main, int id) {
        return ((TextView) form(main).findViewById(id)).getText().toString();
    }

    static RecyclerView grid(MainActivity main) {
        return form(main).findViewById(R.id.recyclerview);
    }

    /** Taps the view until the dialog it opens shows (the options load from the server first). */
    static AlertDialog dialogOf(View view) {
        // The latest dialog before tapping is kept so a newly shown dialog can be told from an old
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor("a dialog", () -> {
            // waitFor may run this check several times; tapping only while no new dialog has
            // appeared keeps it from opening a second one.
            if (ShadowDialog.getLatestDialog() == before) {
                view.performClick();
            }
            return ShadowDialog.getLatestDialog() != before;
        });
        ShadowLooper.idleMainLooper(); // the tapped button takes taps again a frame later
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Turns the picker's wheels to the given rows and confirms. */
    static void choose(View form, int id, int... rows) {
        // Rows go to wheels in view-tree order; choose(form, R.id.huxing, 2, 11) sets the first
        // wheel to 2 and the second to 11, which shows as 三室两厅 / 120.
        AlertDialog dialog = dialogOf(form.findViewById(id));
        List<NumberPicker> wheels = new ArrayList<>();
        // Depth-first in child order, which fixes which wheel rows[0] reaches.
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        // The positive button applies the wheel values to the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void collect(View view, List<NumberPicker> wheels) {
        // A NumberPicker is added without searching inside it, so only outermost pickers are
        // collected.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    static void pickCity(MainActivity main, String pinyin) {
        // Tapping R.id.diqu starts CityPickerActivity2; answer is handed that screen, where the
        // pinyin is typed into the search box and the first result row is clicked.
        form(main).findViewById(R.id.diqu).performClick();
        HomeHallTest.answer(main, CityPickerActivity2.class, picker -> {
            ((EditText) picker.findViewById(R.id.et_search)).setText(pinyin);
            ((ListView) picker.findViewById(R.id.listview_search_result)).performItemClick(null, 0, 0);
        });
    }

    /** Taps the add tile and the dialog's item: 0 camera, 1 gallery; returns the picker's intent. */
    static Intent addImages(MainActivity main, int item) {
        // Idling first lets the grid lay out its children, so the last child, the add tile,
        // exists.
        ShadowLooper.idleMainLooper();
        grid(main).getChildAt(grid(main).getChildCount() - 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The camera or gallery request the dialog item started.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The camera writes its picture to the file behind EXTRA_OUTPUT (a cache-path FileProvider URI). */
    static void shoot(Intent camera) throws Exception {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture's file name is EXTRA_OUTPUT's last path segment inside the cache directory;
        // Files.copy fails if that file already exists.
        Files.copy(new File(png("shot", Color.BLUE).getPath()).toPath(),
                new File(App.getContext().getCacheDir(), output.getLastPathSegment()).toPath());
    }

    static void gallery(MainActivity main, Uri... picked) {
        Intent request = addImages(main, 1);
        // Builds the multi-select answer to the ACTION_GET_CONTENT request: the first URI starts
        // the ClipData and each further one is appended. picked needs at least one URI, or
        // picked[0] throws.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = ClipData.newRawUri("", picked[0]);
        for (int i = 1; i < picked.length; i++) {
            clip.addItem(new ClipData.Item(picked[i]));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Fills in the form: 三亚, 北欧, 三室两厅 / 120 and the description. */
    static void fill(MainActivity main, String description) {
        pickCity(main, "sanya");
        // Row 1 of the single yangshi wheel gives 北欧; rows 2 and 11 of the two huxing wheels give
        // 三室两厅 / 120, as the first test asserts.
        choose(form(main), R.id.yangshi, 1);
        choose(form(main), R.id.huxing, 2, 11);
        ((EditText) form(main).findViewById(R.id.miaoshu)).setText(description);
    }

    @Test
    public void aPublishedTaskWithImagesShowsInTheHallAndUnderMe() throws Exception {
        Users me = signUp("1");
        MainActivity main = publishTab(me);
        String phone = me.getUserPhone();
        // The middle of the phone is masked: characters 3 to 6 become ****, so 13812345678 shows
        // as 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), label(main, R.id.phone));
        String description = "阳台改造 " + newPhone();
        fill(main, description);
        assertEquals("三亚", label(main, R.id.diqu_Textview));
        assertEquals("北欧", label(main, R.id.tvOptions));
        assertEquals("三室两厅 / 120", label(main, R.id.huxing_Textview));

        Uri first = png("first", Color.RED);
        Uri second = png("second", Color.GREEN);
        gallery(main, first, second);
        Intent camera = addImages(main, 0);
        shoot(camera);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Two gallery images and one camera shot make three images, and the add tile brings the
        // adapter count to 4.
        assertEquals(4, grid(main).getAdapter().getItemCount());

        // Tapping the first image opens PicViewerActivity, where it is deleted and confirmed.
        grid(main).getChildAt(0).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        ActivityController<PicViewerActivity> viewing = Robolectric.buildActivity(PicViewerActivity.class, preview).setup();
        PicViewerActivity viewer = viewing.get();
        shadowOf(viewer).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("删除了", ShadowToast.getTextOfLatestToast());
        viewer.onBackPressed();
        // Gone as on a device, where its list was a copy and no longer drawn once the grid reuses it.
        viewing.pause().stop().destroy();
        // The viewer's result code and Intent reach MainActivity as when it returns; with the
        // first image gone, 2 images plus the tile make 3.
        shadowOf(main).receiveResult(preview, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(3, grid(main).getAdapter().getItemCount());

        // The first tap starts publishing; a second tap while that runs must only toast, not send
        // again.
        form(main).findViewById(R.id.fabu).performClick();
        ShadowLooper.idleMainLooper();
        form(main).findViewById(R.id.fabu).performClick();
        assertEquals("订单正在发布中,请稍后..", ShadowToast.getTextOfLatestToast());
        waitFor("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success the grid holds just the add tile again.
        assertEquals(1, grid(main).getAdapter().getItemCount());

        main.findViewById(R.id.tab_home).performClick();
        RecyclerView hall = HomeHallTest.hall(main);
        waitFor("the task in the hall", () -> texts(hall).contains(description));
        CheckSelect task = ((FirstListFragmentAdapter) hall.getAdapter()).getData().get(0);
        // The red image was deleted, so the task keeps two images, and index 0 must match the
        // 'second' PNG byte for byte, fetched from the URL the server returned.
        assertEquals(2, task.getImages().size());
        try (InputStream in = new URL(task.getImages().get(0)).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(second.getPath()).toPath()), in.readAllBytes());
        }
        main.findViewById(R.id.tab_me).performClick();
        // The 我的 tab lists the task by city and by area, 120 shown with ㎡.
        waitFor("the task under 我的", () -> texts(main).contains("三亚") && texts(main).contains("120㎡"));
    }

    @Test
    public void eachMissingFieldHasItsToastAndATaskWithoutImagesIsSentAtOnce() {
        MainActivity main = publishTab(signUp("2"));
        View fabu = form(main).findViewById(R.id.fabu);
        String description = "水电改造 " + newPhone();
        Runnable[] steps = {() -> pickCity(main, "sanya"), () -> choose(form(main), R.id.yangshi, 1),
                () -> choose(form(main), R.id.huxing, 2, 11),
                () -> ((EditText) form(main).findViewById(R.id.miaoshu)).setText(description)};
        String[] toasts = {"请选择地区", "请选择样式", "请选择户型", "请输入订单说明"};
        // Each tap comes before step i runs, so with fields 0 to i-1 filled the toast names field
        // i; after the city is picked, for example, the next tap toasts 请选择样式.
        for (int i = 0; i < steps.length; i++) {
            fabu.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            steps[i].run();
        }
        fabu.performClick();
        ShadowLooper.idleMainLooper();
        // A second tap while publishing runs must only toast.
        fabu.performClick();
        assertEquals("订单正在发布中,请稍后..", ShadowToast.getTextOfLatestToast());
        waitFor("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        String hall = ok("general/checkSelect", "location", "三亚", "styleCode", "2", "pageSize", "1000").toString();
        // indexOf equal to lastIndexOf means at most one match and contains rules out none, so the
        // double tap published exactly one task.
        assertEquals(hall.indexOf(description), hall.lastIndexOf(description));
        assertTrue(hall.contains(description));
    }

    @Test
    public void loggedOutThePublishTabSendsTheUserToIdentity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_publish).performClick();
        // No user is logged in here, so the publish tab starts IdentityActivity.
        assertEquals(IdentityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAddTileStaysSingleAfterCancelsAndGoesAtEightImages() throws Exception {
        MainActivity main = publishTab(signUp("1"));
        // Cancelling the camera and then the city picker must add no tiles, leaving only the add
        // tile.
        shadowOf(main).receiveResult(addImages(main, 0), Activity.RESULT_CANCELED, null);
        form(main).findViewById(R.id.diqu).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, grid(main).getAdapter().getItemCount());

        Uri[] nine = new Uri[9];
        for (int i = 0; i < nine.length; i++) {
            // Distinct reds, from rgb(0,0,0) up to rgb(160,0,0), keep the nine images apart.
            nine[i] = png("p" + i, Color.rgb(i * 20, 0, 0));
        }
        gallery(main, nine);
        List<ImageModel> images = ((ReleaseDetailsAdapter) grid(main).getAdapter()).getData();
        // Nine are offered but eight kept, and at eight the add tile is gone: index 7 is an IMAGE,
        // not the tile.
        assertEquals(8, images.size());
        assertEquals(ImageType.IMAGE, images.get(7).getType());
    }

    @Test
    public void aFailedUploadToastsAndPublishingCanBeTriedAgain() {
        MainActivity main = publishTab(signUp("1"));
        fill(main, "失败的上传");
        // The URI names gone.png, which this test never writes, so the upload fails.
        gallery(main, Uri.fromFile(new File(App.getContext().getCacheDir(), "gone.png")));
        View fabu = form(main).findViewById(R.id.fabu);
        for (int i = 0; i < 2; i++) {
            // Clearing the toast makes the second wait need a fresh 上传失败, which shows publishing
            // can be tried again after a failure.
            ShadowToast.reset();
            fabu.performClick();
            waitFor("上传失败", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
