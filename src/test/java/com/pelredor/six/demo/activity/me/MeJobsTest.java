/*
 * Robolectric tests for the 我的 tab and the screens it opens: profile, name change, wallet,
 * honours, settings and the owner's order list, all run against the server that the AppTestBase
 * helpers talk to. Each test first builds its server data through signUp, as, publish and ok, then
 * calls logIn, and only then builds the activities, so the screens load what was prepared. A tap
 * that starts a screen is followed by building that screen from the recorded intent. The latest
 * toast, the latest dialog and the queue of started activities and services are shared shadow
 * state, so each check reads them right after the tap that fills them. completedTask walks a task
 * through every step so that the wallet and order tests have a finished task.
 */
package com.pelredor.six.demo.activity.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.rxbus2.RxBus;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.AppTestBase;
import com.pelredor.six.demo.MainActivity;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.activity.orderdetails.OrderDetailsActivity;
import com.pelredor.six.demo.activity.yezhu.YezhuActivity;
import com.pelredor.six.demo.db.entity.DownLoadInfo;
import com.pelredor.six.demo.dialog.DownloadProgressDialog;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.download.DownloadApkService;
import com.pelredor.six.demo.utils.MessageEvent;
import com.pelredor.six.demo.view.SixRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, profile, name, wallet, honours and settings screens, and the owner's order list. */
public class MeJobsTest extends AppTestBase {

    /**
     * Checks that the me tab shows the user, role and task, loads the head image, and that its
     * rows open the expected screens.
     */
    @Test
    public void meTabShowsTheUserAndTheirTasksAndOpensTheirScreens() throws Exception {
        // The role code "3" is the one this test expects the me tab to show as 管家.
        Users steward = signUp("3");
        as(steward, "userInfo/changeUserName", "userName", "王管家");
        // The head image goes to storage from outside the app, in a known colour, so the check
        // below can find that colour in the ImageView.
        as(steward, "userInfo/changeUserHeadImg", "headImg", upload(picture(0x1565C0, 32, 32)));
        // The task number is kept so the details screen can be matched against it.
        String task = publish(steward, "南京", "老房翻新");
        logIn(steward);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_me));
        // The tab lives in the fragment tagged "fifth"; searching its view keeps texts from the
        // other tabs out of the check.
        View me = main.getSupportFragmentManager().findFragmentByTag("fifth").getView();
        waitFor("the user and the task with its steps", () -> texts(me).containsAll(
                Arrays.asList("王管家", "管家", "南京", "90㎡", "设计师报价", "待邀请设计师")));
        waitFor("the head image", () -> shown(me.findViewById(R.id.touxiang), 0x1565C0));

        // row scrolls and waits, so the first task's view holder exists before its button is
        // tapped.
        RecyclerView tasks = me.findViewById(R.id.RecyclerView);
        tap(row(tasks, 0).findViewById(R.id.kanjindu));
        // getNextStartedActivity removes the intent from the queue, and the details screen is
        // built from it so it gets the task's extras.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the task's details", () -> texts(details).containsAll(Arrays.asList("编号  " + task, "南京/90㎡")));
        // rows and screens are parallel arrays: the tap on rows[i] should start screens[i].
        int[] rows = {R.id.ziliao, R.id.qianbao, R.id.shezhi};
        Class<?>[] screens = {ZiLiaoActivity.class, QianBaoActivity.class, SheZhiActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each getNextStartedActivity call takes one intent off the queue, so every pass
            // checks only the start caused by its own tap.
            tap(me.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meTabOpensTheLoginWhenLoggedOut() {
        // With no logIn, opening the me tab starts the identity screen instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_me));
        assertEquals(IdentityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownersListOpensTheLoginWhenLoggedOut() {
        YezhuActivity orders = Robolectric.buildActivity(YezhuActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, so the wait does not consume the
        // start that the next line checks.
        waitFor("the login", () -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(IdentityActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After logout, an onstart1 event must not bring a user back.
     */
    @Test
    public void aReloadAfterLogoutLeavesTheMeTabAlone() {
        logIn(signUp("2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_me));
        // Settings is built on its own and its logout button is tapped while the main activity is
        // still alive.
        tap(Robolectric.buildActivity(SheZhiActivity.class).setup().get().findViewById(R.id.login_tuichu));
        RxBus.getDefault().post(new MessageEvent("onstart1")); // as a changed name or a published task posts it
        // App.user is shared by all screens; it must still be null after the reload event.
        assertNull(App.user);
    }

    @Test
    public void profileTakesAPhotoAndShowsItAsTheHeadImage() throws Exception {
        // Role code "1" is expected to show as 设计师 on the profile.
        Users designer = signUp("1");
        logIn(designer);
        ZiLiaoActivity profile = Robolectric.buildActivity(ZiLiaoActivity.class).setup().get();
        waitFor("the profile", () -> texts(profile).containsAll(Arrays.asList("设计师", "未设置")));

        tap(profile.findViewById(R.id.wodetouxiang));
        // Item 0 of the chooser is the camera.
        chooseItem(0);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app passes its own output Uri; the photo is written to a cache file named after the
        // last segment of that Uri, as a camera would write it.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(picture(0x2E7D32, 32, 32), "png", new File(profile.getCacheDir(), output.getLastPathSegment()));
        // The result carries an empty intent, so the app must read the picture from the output Uri
        // rather than from the result data.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // loadUser queries the server on each check, so the wait ends once the upload has been
        // saved to the user.
        waitFor("the new head image on the server", () -> !loadUser(designer).getHeadImg().isEmpty());
        String url = loadUser(designer).getHeadImg();
        // Passing url as the message shows the stored address if the prefix check fails.
        assertTrue(url, url.startsWith("http://six-renovation.oss-cn-hangzhou.aliyuncs.com/img/"));
        ImageView head = profile.findViewById(R.id.image_head);
        waitFor("the uploaded image on screen", () -> shown(head, 0x2E7D32));
    }

    @Test
    public void profileSaysWhenTheCameraIsRefusedForTheGallery() {
        logIn(signUp("2"));
        ZiLiaoActivity profile = Robolectric.buildActivity(ZiLiaoActivity.class).setup().get();
        tap(profile.findViewById(R.id.wodetouxiang));
        // Item 1 of the chooser also asks for CAMERA; refusing it must end with the toast below
        // rather than the gallery.
        chooseItem(1);
        answerPermission(profile, Manifest.permission.CAMERA, false);
        assertEquals("相机权限已被禁止,请在设置中打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedNameShowsOnTheProfileAndTheMeTab() {
        logIn(signUp("2"));
        // The controller is kept so the main screen can be stopped and later restarted, which
        // makes it reload the name.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        tap(main.findViewById(R.id.tab_me));
        tap(main.findViewById(R.id.ziliao));
        mainController.pause().stop();
        ActivityController<ZiLiaoActivity> profileController =
                Robolectric.buildActivity(ZiLiaoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ZiLiaoActivity profile = profileController.get();
        waitFor("the profile", () -> texts(profile).contains("安装师傅"));

        tap(profile.findViewById(R.id.wodenicheng));
        // The profile starts the name screen for a result, so the intent is taken from the
        // for-result queue.
        ChangeUsernameActivity change = Robolectric.buildActivity(ChangeUsernameActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        EditText newName = change.findViewById(R.id.new_name);
        // With no name set, the field is empty and shows 未设置 as its hint.
        assertEquals("未设置", newName.getHint().toString());
        assertEquals("", newName.getText().toString());
        newName.setText("李师傅");
        tap(change.findViewById(R.id.updata));
        // The name screen finishes only after a successful change, so isFinishing marks the end of
        // the request.
        waitFor("the name change", change::isFinishing);

        // Stopping and restarting the profile makes it reload the user, which is how the new name
        // reaches the screen.
        profileController.pause().stop().restart().resume();
        waitFor("the new name on the profile", () -> texts(profile).contains("李师傅"));
        // The profile is destroyed before the main screen resumes, as when the user goes back to
        // it.
        profileController.pause().stop().destroy();
        mainController.restart().resume();
        waitFor("the new name on the me tab", () -> texts(main).contains("李师傅"));
    }

    @Test
    public void changingTheNameToNothingShowsTheServersRefusal() {
        logIn(signUp("1"));
        ChangeUsernameActivity change = Robolectric.buildActivity(ChangeUsernameActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.new_name)).setText("");
        tap(change.findViewById(R.id.updata));
        waitFor("the refusal", () -> "请输入用户名".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void walletShowsTheFeeOfACompletedTaskAndWithdraws() {
        // In completedTask the quote gives the designer 500, so the wallet should start at 500¥.
        Team team = completedTask();
        logIn(team.designer);
        QianBaoActivity wallet = Robolectric.buildActivity(QianBaoActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.jine);
        // Both the balance field and the fee entry are checked, and the entry is dated today.
        waitFor("the fee", () -> balance.getText().toString().equals("500¥")
                && texts(wallet).containsAll(Arrays.asList("项目" + team.task + "设计费", "500¥", today())));

        // Withdrawing 200 from 500 leaves 300; the list then holds the withdrawal entry at -200¥
        // as well as the original fee entry.
        Dialog dialog = withdraw(wallet, "13912345678", "张三", "200");
        // A valid withdrawal closes the dialog, while invalid input keeps it shown.
        assertFalse(dialog.isShowing());
        waitFor("the withdrawal", () -> balance.getText().toString().equals("300¥")
                && texts(wallet).containsAll(Arrays.asList("提现到支付宝 13912345678", "-200¥", "项目" + team.task + "设计费")));
        assertEquals("已提交提现申请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawingMoreThanTheBalanceShowsTheServersRefusal() {
        logIn(completedTask().designer);
        QianBaoActivity wallet = Robolectric.buildActivity(QianBaoActivity.class).setup().get();
        waitFor("the balance", () -> texts(wallet).contains("500¥"));
        // 501 is one more than the balance of 500, so the server refuses, and the balance field
        // must keep 500¥.
        withdraw(wallet, "zhang@example.com", "张三", "501");
        waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500¥", ((TextView) wallet.findViewById(R.id.jine)).getText().toString());
    }

    @Test
    public void withdrawalDialogChecksAccountNameAndAmountInOrder() {
        logIn(signUp("1"));
        QianBaoActivity wallet = Robolectric.buildActivity(QianBaoActivity.class).setup().get();
        // Each case is account, name, amount and expected toast. The third case leaves name and
        // amount empty but still gets the account error, and the fourth accepts an address as the
        // account and fails on the name, which proves the order: account empty, account format,
        // name, then amount. A lone "." counts as no amount.
        String[][] cases = {{"", "张三", "5", "请输入支付宝账号"}, {"zhang", "张三", "5", "请输入正确支付宝账号"},
                {"1391234567", "", "", "请输入正确支付宝账号"}, {"zhang@example.com", "", "5", "请输入真实姓名"},
                {"13912345678", "张三", "", "请输入提现金额"}, {"13912345678", "张三", ".", "请输入提现金额"}};
        for (String[] c : cases) {
            Dialog dialog = withdraw(wallet, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Dismissing lets the next withdraw call pick up a new dialog as the latest.
            dialog.dismiss();
        }
    }

    @Test
    public void honoursAddsACertificateWithAPictureAndDeletesIt() throws Exception {
        logIn(signUp("1"));
        ActivityController<RongYuJiangXiangActivity> listController = Robolectric.buildActivity(RongYuJiangXiangActivity.class).setup();
        RongYuJiangXiangActivity list = listController.get();
        // The empty list shows the 暂无荣誉奖项 placeholder.
        waitFor("none yet", () -> texts(list).contains("暂无荣誉奖项"));

        tap(list.findViewById(R.id.add));
        // The list is stopped here so that restarting it later reloads the certificates.
        listController.pause().stop();
        ReleaseRongYuJiangXiangActivity release = Robolectric.buildActivity(ReleaseRongYuJiangXiangActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) release.findViewById(R.id.context)).setText("年度优秀设计奖");
        // The gallery choice asks for CAMERA, as the refused-camera test shows; granting it first
        // lets the chooser go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(release.findViewById(R.id.image));
        chooseItem(1);
        Intent gallery = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File png = new File(release.getCacheDir(), "award.png");
        ImageIO.write(picture(0xC62828, 32, 24), "png", png);
        // The picked picture comes back as a file Uri in the result data.
        shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        tap(release.findViewById(R.id.queding));
        // The release screen finishes once the certificate is saved.
        waitFor("the certificate", release::isFinishing);

        listController.restart().resume();
        waitFor("the certificate in the list", () -> texts(list).contains("年度优秀设计奖"));
        assertFalse(texts(list).contains("暂无荣誉奖项"));
        // SixRefreshLayout holds its list inside, so the list is reached through getmRecyclerView
        // and the first row's picture is checked for the uploaded colour.
        ImageView picture = row(((SixRefreshLayout) list.findViewById(R.id.refresh_layout)).getmRecyclerView(), 0).findViewById(R.id.touxiangs);
        waitFor("its picture", () -> shown(picture, 0xC62828));

        tap(list.findViewById(R.id.delete));
        // Deleting first asks for confirmation; the positive button confirms.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the deletion", () -> texts(list).contains("暂无荣誉奖项"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCertificateNeedsADescriptionThenAPicture() {
        logIn(signUp("1"));
        ReleaseRongYuJiangXiangActivity release = Robolectric.buildActivity(ReleaseRongYuJiangXiangActivity.class).setup().get();
        // With neither description nor picture, the description is checked first.
        tap(release.findViewById(R.id.queding));
        assertEquals("请输入描述", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.context)).setText("年度优秀设计奖");
        tap(release.findViewById(R.id.queding));
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        // After both refusals the screen stays open.
        assertFalse(release.isFinishing());
    }

    @Test
    public void settingsOffersTheUpdateAndDownloadsItInTheBackground() {
        logIn(signUp("3"));
        SheZhiActivity settings = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        tap(settings.findViewById(R.id.guanyuwomen));
        // 关于我们 is not open yet and only shows a toast.
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        tap(settings.findViewById(R.id.banquanxinxi));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).containsAll(Arrays.asList("版本更新", "版本更新的内容", "下载", "取消")));
        // Granting storage beforehand lets the download button start the service without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        // downloadService skips other started services; the download info comes in the
        // DOWN_LOAD_PARAM extra.
        DownLoadInfo download = downloadService().getParcelableExtra(DownloadApkService.DOWN_LOAD_PARAM);
        assertTrue(download.getSavePath(), download.getSavePath().endsWith("1.1.apk"));
    }

    @Test
    public void forcedUpdateAsksForStorageUntilGrantedThenShowsTheProgress() {
        logIn(signUp("3"));
        SheZhiActivity settings = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        // The forced flag is set on the activity before the dialog opens, so the dialog is built
        // with no 取消 button.
        settings.forced = true;
        tap(settings.findViewById(R.id.banquanxinxi));
        Dialog refused = null;
        // First the storage request is refused, which must bring up a new dialog, and then it is
        // granted.
        for (boolean grant : new boolean[]{false, true}) {
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            // On the first pass refused is still null, so the check only matters on the second
            // pass.
            assertNotSame(refused, update);
            assertFalse(texts(update.getWindow().getDecorView()).contains("取消"));
            tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
            answerPermission(settings, Manifest.permission.WRITE_EXTERNAL_STORAGE, grant);
            refused = update;
        }
        // A forced update shows the progress dialog fragment instead of starting the background
        // service.
        Fragment progress = settings.getSupportFragmentManager().findFragmentByTag("DownloadProgressDialog");
        assertTrue(progress instanceof DownloadProgressDialog);
        assertNull(downloadService());
    }

    @Test
    public void ownerSeesTheirTasksPageByPageAndOpensEach() {
        // One finished task plus ten new ones gives the owner eleven tasks.
        Team team = completedTask();
        List<String> tasks = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tasks.add(ownedTask(team.steward, team.owner.getUserPhone()));
        }
        logIn(team.owner);
        YezhuActivity orders = Robolectric.buildActivity(YezhuActivity.class).setup().get();
        RecyclerView list = ((SixRefreshLayout) orders.findViewById(R.id.refresh_layout)).getmRecyclerView();
        // The newest task, the last one added, is expected at the top of the first page.
        waitFor("the first page", () -> texts(orders).contains("订单编号  " + tasks.get(9)));
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("设计师报价", today())));
        // Row 10 is the eleventh task, the ended one, and it is expected to arrive with the second
        // page.
        waitFor("the second page", () -> texts(row(list, 10)).contains("已经结束"));
        assertTrue(texts(row(list, 10)).contains(today() + "-" + today() + "工期结束"));
        tap(row(list, 0).findViewById(R.id.order_details));
        // The order screen passes the task number in the bianhao extra.
        assertEquals(tasks.get(9), shadowOf(orders).getNextStartedActivity().getStringExtra("bianhao"));
        tap(row(list, 10).findViewById(R.id.order_details));
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        waitFor("the ended task's details", () -> texts(details).containsAll(Arrays.asList("编号  " + team.task, "已经结束")));
    }

    // ---- helpers ----

    private static Users loadUser(Users user) {
        // Only the data field of the loadUserInfo reply is parsed, and a fresh request is sent on
        // every call.
        return new Gson().fromJson(as(user, "userInfo/loadUserInfo").get("data"), Users.class);
    }

    /** A task published by the steward for the owner with this phone (invited with password pw1234). */
    private static String ownedTask(Users steward, String ownerPhone) {
        // The owner is added with password pw1234, and Team logs in with the same password, so the
        // two must match.
        String task = publish(steward, "上海", "旧房翻新");
        as(steward, "task/addOwner", "newTaskFlow", task, "userPhone", ownerPhone, "userPassword", "pw1234",
                "userName", "业主", "detailAddress", "幸福路1号");
        return task;
    }

    private static final class Team {
        /**
         * Field initialisers run top to bottom: the three members sign up, then the phone is made,
         * then the task uses both steward and phone, and only then can the owner log in with that
         * phone.
         */
        final Users steward = signUp("3"), designer = signUp("1"), installer = signUp("2");
        final String phone = newPhone(), task = ownedTask(steward, phone);
        final Users owner = new Gson().fromJson(ok("toLogin/loginByAccount", "account", phone, "password", "pw1234")
                .get("data"), Users.class);
    }

    /** A task taken through every step by its members, as their devices would: the designer earns 500. */
    private static Team completedTask() {
        Team team = new Team();
        Users steward = team.steward, installer = team.installer, owner = team.owner;
        String task = team.task;
        // The designer is chosen through bid type "1" and must upload a plan, which the owner then
        // approves.
        choose(steward, team.designer, task, "1", "task/designerAddPlan");
        as(owner, "task/ownerCheckPlanD", "newTaskFlow", task, "status", "1");
        // The installer goes through bid type "2" with no plan.
        choose(steward, installer, task, "2", null);
        // The designer's 500 in this quote is the fee the wallet tests expect.
        as(installer, "task/generateQuote", "newTaskFlow", task, "materialQuotation", "3000", "designerQuotation", "500",
                "installerQuotation", "800", "salesQuotation", "200", "offerQuotation", "0");
        // The order number returned by the owner's pay request is passed to payForOfferss, which
        // is called through ok with no user.
        ok("orders/payForOfferss", "orderId", as(owner, "orders/userPayOrders2", "newTaskFlow", task, "payType", "50",
                "plats", "2").getAsJsonObject("data").get("orderNumber").getAsString());
        // The remaining steps run in the order the task flow needs: pay check, start, installer's
        // plan, owner's approval, steward's final check.
        as(owner, "task/checkPayOffer", "newTaskFlow", task);
        as(installer, "task/installerStarted", "newTaskFlow", task);
        as(installer, "task/installerAddPlan", "newTaskFlow", task, "uploadPicture", "http://img.example/done.png");
        as(owner, "task/ownerCheckPlan", "newTaskFlow", task, "status", "1");
        as(steward, "task/publisherCheckWorkingFinal", "newTaskFlow", task);
        return team;
    }

    /** The steward opens the bid of this type, the user applies and is chosen, then uploads a plan if asked. */
    private static void choose(Users steward, Users user, String task, String type, String planPath) {
        as(steward, "task/openingMatch", "newTaskFlow", task, "type", type);
        as(user, "task/applyPosition", "newTaskFlow", task, "postelection", type, "quotedPrice", "500");
        // The first applicant is taken, so each bid type is expected to have the one applicant who
        // applied above.
        String id = as(steward, "task/loadApply", "newTaskFlow", task, "type", type).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        as(steward, "task/designateAuditor", "newTaskFlow", task, "type", type, "matchId", id);
        // A null planPath skips the plan upload.
        if (planPath != null) {
            as(user, planPath, "newTaskFlow", task, "uploadPicture", "http://img.example/plan.png");
        }
    }

    /** The next start of DownloadApkService, or null. */
    private static Intent downloadService() {
        Intent service;
        // Each getNextStartedService call takes one service off the queue; other services are
        // skipped until DownloadApkService or null.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !service.getComponent().getClassName().equals(DownloadApkService.class.getName()));
        return service;
    }

    private static String today() {
        // The date is formatted as yyyy/MM/dd, the form the screens are expected to show.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
    }

    /** Fills the 提现 dialog and presses 确定; returns the dialog. */
    private static Dialog withdraw(QianBaoActivity wallet, String account, String name, String money) {
        tap(wallet.findViewById(R.id.tixian));
        // The latest dialog is the one the tixian tap has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.zhanghao)).setText(account);
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        ((EditText) dialog.findViewById(R.id.money)).setText(money);
        tap(dialog.findViewById(R.id.determinelayout));
        return dialog;
    }

    /** Answers the permission request the activity has shown, as the user would. */
    private static void answerPermission(Activity activity, String permission, boolean grant) {
        // Robolectric records the permission request as an activity started for a result;
        // answering it delivers that result back.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request must be for the expected permission before it is answered.
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        if (grant) {
            // Granting at the application level lets later permission checks in the app see the
            // grant.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // The result codes are Android's PERMISSION_GRANTED (0) and PERMISSION_DENIED (-1).
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant ? 0 : -1}));
        // Running the main looper delivers the answer's toasts and dialogs before the caller
        // checks them.
        ShadowLooper.idleMainLooper();
    }

    /** Taps an item of the shown 拍照 / 从相册选择 chooser. */
    private static void chooseItem(int position) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click passes a null view and uses the position as the item id.
        chooser.getListView().performItemClick(null, position, position);
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows in view, so the list scrolls first and then waits for the
        // holder to exist.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts a picture on OSS, as another device would; returns its public URL. */
    private static String upload(BufferedImage picture) throws Exception {
        // newPhone gives a unique name, so each upload has its own object.
        URL url = new URL("http://six-renovation.oss-cn-hangzhou.aliyuncs.com/img/" + newPhone() + ".png");
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        ImageIO.write(picture, "png", put.getOutputStream());
        // Anything other than 200 fails the test here, before a broken address is saved to a user.
        assertEquals(200, put.getResponseCode());
        return url.toString();
    }

    /** A small one-colour picture, shaped like the view that shows it. */
    private static BufferedImage picture(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Every pixel is set, so any part of the picture shown on screen carries the colour.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    /** Whether the view shows a picture of that colour. */
    private static boolean shown(ImageView view, int rgb) {
        // Anything other than a BitmapDrawable, such as a placeholder or no image yet, counts as
        // not shown.
        if (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The alpha byte is masked off, so an opaque pixel 0xFF1565C0 matches 0x1565C0; one
        // matching pixel is enough, which allows for scaling and borders.
        return Arrays.stream(pixels).anyMatch(p -> (p & 0xFFFFFF) == rgb);
    }
}
