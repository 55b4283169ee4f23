/*
 * Takes one task from publishing to rating through OrderDetailsActivity and the screens it opens,
 * under Robolectric. reach() signs up fresh users, publishes a new task and moves it forward a
 * given number of steps through the server's API. The tests then continue from that point by
 * driving the real screens. Screens are started from parcelled intents and recorded in opened so
 * that closeScreens can tear them down. The polling helpers (see, offers, done, gone, toast) wait
 * until asynchronous reloads show the result of each action. The task number, the four users and
 * the owner's phone are shared fields that reach() sets, so reach must run before any helper that
 * uses them; a second reach in one test replaces them all.
 */
package com.pelredor.six.demo.activity.orderdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.rxbus2.RxBus;
import com.mob.paysdk.PaySDK;
import com.pelredor.six.demo.App;
import com.pelredor.six.demo.AppTestBase;
import com.pelredor.six.demo.R;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.activity.login.LoginActivity;
import com.pelredor.six.demo.activity.yezhu.YezhuActivity;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.utils.MessageEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A task's steps on OrderDetailsActivity: a steward publishes it, and the steward, the owner, a
 * designer and an installer each act through the screens in turn; other users' earlier steps are
 * made through the server's API, as their own devices would.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class OrderFlowTest extends AppTestBase {
    /** How far reach() takes a task through the API: the number of steps done. */
    private static final int OWNER = 1, DESIGNER_MATCH = 2, DESIGNER_APPLIED = 3, DESIGNER = 4, DESIGN_PLAN = 5,
            INSTALLER = 9, QUOTED = 10, PAID = 12, EFFECT_PLAN = 14, EFFECT_OK = 15, FINISHED = 16;
    /**
     * Every controller built by start(), in creation order, so closeScreens can pause, stop and
     * destroy each one; screens built directly with Robolectric.buildActivity are not in it and
     * must be destroyed by their test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by reach(); owner stays null until step 1 (task/addOwner) has run and that account has
     * logged in, and ownerOpensTheTask replaces it with App.user.
     */
    private Users publisher, designer, installer, owner;
    /**
     * task is the published task number, sent as bianhao and newTaskFlow; ownerPhone is the new
     * number for the owner account that task/addOwner creates, either by API in reach or through
     * the invite form.
     */
    private String task, ownerPhone;

    /**
     * Runs after every test, failed ones included, so started activities do not outlive it; pay()
     * sets the payment flag, and it is cleared here so it does not carry into the next test.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        PaySDK.paidForTests = false;
    }

    /** A new steward's task with a designer and an installer signed up, taken through `stage` steps. */
    private void reach(int stage) {
        // Every call signs up three new accounts and publishes a new task, so a second call in the
        // same test starts over on an unrelated task rather than extending the first.
        publisher = signUp("3");
        designer = signUp("1");
        installer = signUp("2");
        task = publish(publisher, "杭州", "整屋翻新");
        ownerPhone = newPhone();
        // Each row holds the acting user's letter, the API path, then name/value pairs, and row k
        // is step k+1. The constants count rows: for example, DESIGNER = 4 runs rows 0 to 3 and
        // stops after the publisher designates the designer.
        String[][] steps = {
                {"P", "task/addOwner", "userPhone", ownerPhone, "userPassword", "abc123", "userName", "王业主",
                        "detailAddress", "西湖路1号"},
                {"P", "task/openingMatch", "type", "1"},
                {"D", "task/applyPosition", "postelection", "1", "quotedPrice", "3000"},
                {"P", "task/designateAuditor", "type", "1", "matchId", ""},
                {"D", "task/designerAddPlan", "uploadPicture", "http://img.example/a.png,", "content", "客厅方案"},
                {"O", "task/ownerCheckPlanD", "status", "1"},
                {"P", "task/openingMatch", "type", "2"},
                {"I", "task/applyPosition", "postelection", "2", "quotedPrice", "2000"},
                {"P", "task/designateAuditor", "type", "2", "matchId", ""},
                {"I", "task/generateQuote", "materialQuotation", "500", "designerQuotation", "3000",
                        "installerQuotation", "2000", "offerQuotation", "100", "content", "含主材"},
                {"O", "orders/userPayOrders2", "payType", "50"},
                {"O", "task/checkPayOffer"},
                {"I", "task/installerStarted"},
                {"I", "task/installerAddPlan", "uploadPicture", "http://img.example/b.png,", "content", "完工照片"},
                {"O", "task/ownerCheckPlan", "status", "1"},
                {"P", "task/publisherCheckWorkingFinal"}};
        // stage runs from 0 to 16; a larger value indexes past the rows and throws
        // ArrayIndexOutOfBoundsException.
        for (int s = 0; s < stage; s++) {
            String[] step = steps[s];
            // The applicant's id exists only once the matching apply row has run, so it is read
            // from task/loadApply for the same type (step[3]) and written into the empty matchId
            // value (step[5]); the first applicant listed is taken, and in reach it is the only
            // one.
            if (step[1].equals("task/designateAuditor")) {
                step[5] = on(publisher, "task/loadApply", "type", step[3]).getAsJsonArray("data").get(0)
                        .getAsJsonObject().get("id").getAsString();
            }
            // The letter's position in "PDIO" picks the user; owner is still null during row 0,
            // but row 0 is a P row and owner is set right after it.
            Users user = new Users[] {publisher, designer, installer, owner}["PDIO".indexOf(step[0])];
            // Only the pairs from index 2 on are sent, and on() adds newTaskFlow=task to them.
            JsonObject answer = on(user, step[1], Arrays.copyOfRange(step, 2, step.length));
            // The pay call's answer carries the order number, which is handed to paidByProvider
            // before row 11 checks the payment.
            if (step[1].equals("orders/userPayOrders2")) {
                paidByProvider(answer.getAsJsonObject("data").get("orderNumber").getAsString());
            }
            // The owner account exists only after task/addOwner, so it is logged in here once to
            // get the Users, token included, that later O rows act as.
            if (s == 0) {
                owner = new Gson().fromJson(ok("toLogin/loginByAccount", "account", ownerPhone, "password", "abc123")
                        .get("data"), Users.class);
            }
        }
    }

    /** The payment provider's notice to the server, which only the provider sends. */
    private static void paidByProvider(String orderNumber) {
        ok("orders/payForOfferss", "orderId", orderNumber);
    }

    /**
     * nameValues must come in name/value pairs, because the list is passed on flat; newTaskFlow is
     * appended after the caller's pairs so every task call names the current task.
     */
    private JsonObject on(Users user, String path, String... nameValues) {
        List<String> all = new ArrayList<>(Arrays.asList(nameValues));
        Collections.addAll(all, "newTaskFlow", task);
        return as(user, path, all.toArray(new String[0]));
    }

    /** The intent as the system hands it on: a copy made through a Parcel. */
    private static Intent parcelled(Intent intent) {
        // Writing the intent out and reading it back means the screen gets only extras that
        // survive parcelling, as they must between real processes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from position 0; otherwise createFromParcel would begin at the end
        // of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy has already been read out, so the pooled parcel can be returned.
        parcel.recycle();
        return copy;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so it is laid out
        // and shown when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, parcelled(intent)).setup();
        opened.add(c);
        return c.get();
    }

    /** The screen the activity started last, started as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent off the started queue, so each call uses up one start, and the
        // assert fails if something else was started first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The task's page as the user sees it once loaded. */
    private OrderDetailsActivity open(Users user) {
        // logIn runs before the screen is built, so the page's first load happens for this user.
        logIn(user);
        OrderDetailsActivity a = start(OrderDetailsActivity.class, new Intent().putExtra("bianhao", task));
        // SelBeanList stays null until the page has its steps, so waiting on it keeps later finds
        // from running against an empty page.
        waitFor("the steps", () -> a.SelBeanList != null);
        return a;
    }

    private static void see(Activity a, String text) {
        waitFor(text, () -> texts(a).contains(text));
    }

    private static List<View> shown(Activity a) {
        // A breadth-first walk from the decor view: the list grows while it is read, so every
        // child is appended after its parent and visited in turn.
        List<View> views = new ArrayList<>(Collections.singletonList(a.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            for (int c = 0; views.get(i) instanceof ViewGroup && c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(c));
            }
        }
        // Filtering after the walk drops views that are hidden themselves or sit under a hidden
        // parent, because isShown checks the whole chain.
        views.removeIf(v -> !v.isShown());
        return views;
    }

    /** The shown view with this text that reacts to a tap. */
    private static View find(Activity a, String text) {
        // Only clickable TextViews count, so a plain label with the same text is skipped; the
        // result is null when no such view is shown.
        return shown(a).stream().filter(v -> v instanceof TextView && v.hasOnClickListeners()
                && ((TextView) v).getText().toString().equals(text)).findFirst().orElse(null);
    }

    private static void offers(Activity a, String button) {
        waitFor(button, () -> find(a, button) != null);
    }

    private static void tap(Activity a, String button) {
        offers(a, button);
        find(a, button).performClick();
    }

    /** Waits for the page to reload without the button the user acted on. */
    private static void done(Activity a, String button) {
        waitFor(button + " to go", () -> find(a, button) == null);
    }

    private static void type(Object screen, int id, String text) {
        // screen must be an Activity or a Dialog and the view a TextView, or the casts throw
        // ClassCastException.
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        ((TextView) v).setText(text);
    }

    private static void press(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static Dialog dialog() {
        // The latest dialog created in this test; it need not still be showing.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirmDialog() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the caller goes on to wait or
        // check.
        ShadowLooper.idleMainLooper();
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so a toast shown after the expected one makes this
        // wait time out.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void gone(Activity a) {
        // Passes once finish() has been called, without waiting for the activity to be destroyed.
        waitFor(a.getLocalClassName() + " to close", a::isFinishing);
    }

    /** Robolectric keeps started activities and those started for a result in two lists. */
    private static Intent startedForResult(Activity a) {
        // Discards the entry that the same start left in the plain list, so a later next() does
        // not pick up the picker or preview intent.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static RecyclerView.ViewHolder tile(Activity plan, int i) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        return ((RecyclerView) plan.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(i);
    }

    /** Offers n new PNG files in the gallery, through the plan screen's add tile and 从相册选择. */
    private static void pick(Activity plan, int n) throws Exception {
        RecyclerView grid = plan.findViewById(R.id.recyclerview);
        // The last adapter item is the add tile; position 1 of the dialog's list is the 从相册选择
        // entry.
        tile(plan, grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        Intent picker = startedForResult(plan);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // ClipData needs its first item in the constructor, so the first file creates it and every
        // later file is added to it.
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            // nanoTime keeps the names apart across calls, so earlier files in the cache are not
            // overwritten.
            File png = new File(plan.getCacheDir(), "plan" + System.nanoTime() + ".png");
            // A real 4x4 PNG, so the server receives image bytes; the eight-picture test reads the
            // stored file's header back.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            if (clip == null) {
                clip = new ClipData("pictures", new String[] {"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the files as the gallery's result; the nine-picture test checks how many the
        // grid keeps.
        shadowOf(plan).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /** Sends the plan screen with its text; the page then shows it. */
    private static void submit(Activity plan, OrderDetailsActivity page, String text) {
        type(plan, R.id.context, text);
        press(plan, R.id.querenfabu);
        // The page shows the text only after it reloads, so waiting for the plan screen to close
        // and then for the text covers the whole round trip.
        gone(plan);
        see(page, text);
    }

    private void uploadPlan(Users user, String button, Class<? extends Activity> screen, String text)
            throws Exception {
        // Each upload opens a new page as the given user and adds two pictures before the text is
        // sent.
        OrderDetailsActivity page = open(user);
        tap(page, button);
        Activity plan = next(page, screen);
        pick(plan, 2);
        submit(plan, page, text);
    }

    /** The owner logs in on the login screen and opens the task from the list of their tasks. */
    private OrderDetailsActivity ownerOpensTheTask() {
        // Unlike open(), this logs in through the login form, so the app sets App.user itself.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.zhanghao, ownerPhone);
        type(login, R.id.mima, "abc123");
        press(login, R.id.login);
        // The login screen starts the next screen only after the server answers; peek waits for
        // that without taking the intent off the queue that next() reads.
        waitFor("the owner's login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Keeps the owner field in step with the session the app now holds, since reach(0) leaves
        // it null.
        owner = App.user;
        YezhuActivity tasks = next(login, YezhuActivity.class);
        see(tasks, "订单编号  " + task);
        tap(tasks, "查看详情");
        OrderDetailsActivity page = next(tasks, OrderDetailsActivity.class);
        waitFor("the steps", () -> page.SelBeanList != null);
        return page;
    }

    private OrderDetailsActivity inviteOwner() {
        OrderDetailsActivity page = open(publisher);
        page.yeshu.performClick();
        InvitingOwnersActivity invite = next(page, InvitingOwnersActivity.class);
        // Each row is the value typed into fields[i - 1] and the toast expected after submitting.
        // Row 0 submits the empty form and expects 请输入手机号. Row 3 types abc12 as the password and
        // expects the length message. The last row types the address and expects no toast, because
        // the form then sends.
        String[][] checks = {{"", "请输入手机号"}, {"1234", "请输入有效手机号"}, {ownerPhone, "请输入密码"},
                {"abc12", "密码必须是大于6位,小于12位"}, {"abc123", "请输入称呼"}, {"王业主", "请输入地址"},
                {"西湖路1号", null}};
        int[] fields = {R.id.phone, R.id.phone, R.id.password, R.id.password, R.id.name, R.id.adress};
        List<String> logged = requestLog();
        for (int i = 0; i < checks.length; i++) {
            if (i > 0) {
                type(invite, fields[i - 1], checks[i][0]);
            }
            press(invite, R.id.bottom_fabu);
            // The last row leaves no toast to check; the screen closing shows that the form was
            // sent.
            if (checks[i][1] != null) {
                assertEquals(checks[i][1], ShadowToast.getTextOfLatestToast());
            }
        }
        gone(invite);
        see(page, "王业主");
        // Checked only once the screen has closed, when the addOwner request must appear among the
        // logged lines.
        assertTrue(logged.toString(), logged.stream().anyMatch(line -> line.contains("task/addOwner")));
        // The password must not appear in any logged request line.
        assertFalse("the password stays out of the address", logged.stream().anyMatch(line -> line.contains("abc123")));
        return page;
    }

    private InvitingInstallerActivity invite(OrderDetailsActivity page, View avatar) {
        // The avatar is either the designer's or the installer's slot in the header; pressing
        // bottom_fabu submits the match screen, which then closes.
        avatar.performClick();
        InvitingInstallerActivity match = next(page, InvitingInstallerActivity.class);
        press(match, R.id.bottom_fabu);
        gone(match);
        return match;
    }

    private void apply(Users user, String price) {
        OrderDetailsActivity page = open(user);
        tap(page, "我要报价");
        // The amount goes into the dialog's inputbox and determinelayout confirms it; the button
        // disappearing from the reloaded page shows the application was taken.
        type(dialog(), R.id.inputbox, price);
        dialog().findViewById(R.id.determinelayout).performClick();
        done(page, "我要报价");
    }

    /** The publisher's choice among the applicants: 选择TA on the first, then 确定. */
    private OrderDetailsActivity choose(String button, Users chosen) {
        OrderDetailsActivity page = open(publisher);
        tap(page, button);
        SelectInstallerActivity select = next(page, SelectInstallerActivity.class);
        tap(select, "选择TA");
        see(select, "已选择");
        press(select, R.id.queding);
        gone(select);
        // The chosen user's phone on the reloaded page shows that the choice reached the server.
        see(page, chosen.getUserPhone());
        return page;
    }

    private void sendBack(String reply) {
        OrderDetailsActivity page = open(owner);
        tap(page, "回复意见");
        type(dialog(), R.id.inputbox, reply);
        dialog().findViewById(R.id.determinelayout).performClick();
        // The saved reply comes back on the page with the 业主回复： prefix, which is how the wait
        // knows it was stored.
        see(page, "业主回复：" + reply);
    }

    /** The installer's quote: the total follows the parts as they are typed. */
    private void quote() {
        OrderDetailsActivity page = open(installer);
        tap(page, "生成报价");
        GenerateQuoteActivity quote = next(page, GenerateQuoteActivity.class);
        // xs_realativelayout is hidden for the installer; aStepIsRefusedForTheWrongUser shows it
        // appearing for the publisher.
        assertFalse(quote.findViewById(R.id.xs_realativelayout).isShown());
        type(quote, R.id.sjs_cost, "3000");
        type(quote, R.id.azs_cost, "2000");
        // The total is the sum of the typed costs: 3000 + 2000 = 5000, then with 500 and 100
        // added, 5600.
        see(quote, "总计 :5000元");
        type(quote, R.id.cl_cost, "500");
        type(quote, R.id.qt_cost, "100");
        type(quote, R.id.miaoshu, "含主材");
        see(quote, "总计 :5600元");
        press(quote, R.id.offer_yezhu);
        gone(quote);
        see(page, "含主材");
    }

    private void pay() {
        OrderDetailsActivity page = open(owner);
        tap(page, "查看报价");
        CheckOrderOfferActivity offer = next(page, CheckOrderOfferActivity.class);
        see(offer, "¥5600");
        see(offer, "备注 : 含主材");
        // With PaySDK.paidForTests still false, pressing pay_usevx and then save_company only
        // toasts, and the screen stays open.
        press(offer, R.id.pay_usevx);
        press(offer, R.id.save_company);
        toast("支付渠道未开通");
        assertFalse(offer.isFinishing());
        // A reopened page still offers 查看报价 and the API still reports the order unpaid, so the
        // refused attempt changed nothing.
        offers(open(owner), "查看报价");
        assertEquals("订单未支付", api("task/checkPayOffer", "newTaskFlow", task, "token", owner.getToken(),
                "userId", owner.getUserId()).get("message").getAsString());
        // With the flag set and the provider's notice sent for the quote's order number, the
        // second press closes the screen with 支付成功.
        PaySDK.paidForTests = true;
        paidByProvider(on(owner, "task/lookingGenerateQuote").getAsJsonObject("data").get("orderNumber").getAsString());
        press(offer, R.id.save_company);
        gone(offer);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The first page, opened before paying, still needs the owner to confirm the payment
        // through the step's own dialog.
        tap(page, "确认支付");
        confirmDialog();
        done(page, "确认支付");
    }

    /** A step button whose dialog asks to confirm: 确认效果图, 开始施工, 确认完成. */
    private OrderDetailsActivity act(Users user, String button) {
        OrderDetailsActivity page = open(user);
        tap(page, button);
        confirmDialog();
        done(page, button);
        return page;
    }

    private OrderDetailsActivity rate() {
        OrderDetailsActivity page = open(owner);
        tap(page, "评价");
        View stars = dialog().findViewById(R.id.ratingBar);
        // The touch position depends on the bar's width, which is zero until the dialog is laid
        // out.
        waitFor("the stars", () -> stars.getWidth() > 0);
        // A single down touch at 70% of the width sets the rating; the tests expect it to show as
        // 评分：4.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        dialog().findViewById(R.id.determinelayout).performClick();
        see(page, "已评价");
        return page;
    }

    @Test
    public void aTaskWalksFromPublishingToRated() throws Exception {
        // Starts from a task with no steps done and takes every step through the screens, in the
        // order reach() lists them.
        reach(0);
        OrderDetailsActivity page = inviteOwner();
        invite(page, page.shejishitouxiang);
        apply(designer, "3000");
        page = choose("选择设计师", designer);
        invite(page, page.anzhuangshitouxiang);
        uploadPlan(designer, "上传设计图", ReleaseShangChuanSheJiTuActivity.class, "客厅方案");
        // Also sets owner, which reach(0) left null, before act(owner, ...) uses it.
        ownerOpensTheTask();
        act(owner, "确认效果图");
        apply(installer, "2000");
        choose("选择安装师", installer);
        quote();
        pay();
        act(installer, "开始施工");
        uploadPlan(installer, "上传效果图", ReleaseShangChuanSheJiTuActivity.class, "完工照片");
        act(owner, "确认效果图");
        act(publisher, "确认完成");
        page = rate();
        // The finished page still shows the whole team and the rating.
        for (String text : new String[] {"王业主", designer.getUserPhone(), installer.getUserPhone(), "评分：4"}) {
            assertTrue(text, texts(page).contains(text));
        }
    }

    @Test
    public void theHeaderShowsTheTaskAndInvitesOnlyForThePublisher() {
        reach(0);
        OrderDetailsActivity page = open(publisher);
        for (String text : new String[] {"编号  " + task, "管家", "杭州/90㎡", "待邀请业主", "第0天", publisher.getUserPhone(),
                "设计师", "安装工", "邀请业主"}) {
            see(page, text);
        }
        // For a user other than the publisher, the header shows 业主, and tapping it starts no
        // screen.
        OrderDetailsActivity other = open(designer);
        see(other, "业主");
        other.yeshu.performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void theInvitedOwnerLogsInAndFindsTheTask() {
        reach(0);
        inviteOwner();
        see(ownerOpensTheTask(), "编号  " + task);
        // The owner created through the invite form gets role location "4".
        assertEquals("4", owner.getUserRoleLocation());
    }

    @Test
    public void invitingADesignerOrAnInstallerOpensTheirMatch() {
        reach(OWNER);
        OrderDetailsActivity page = open(publisher);
        see(invite(page, page.shejishitouxiang), "找设计师");
        offers(open(designer), "我要报价");
        // reach(DESIGNER) publishes a second task with new users, on which a designer is already
        // designated, so the installer's slot can be invited.
        reach(DESIGNER);
        OrderDetailsActivity next = open(publisher);
        see(invite(next, next.anzhuangshitouxiang), "找安装工");
        waitFor("the installer's slot without invite", () -> !texts(next).contains("邀请安装工"));
    }

    @Test
    public void aDesignerAppliesWithAQuote() {
        reach(DESIGNER_MATCH);
        apply(designer, "3000");
        offers(open(publisher), "选择设计师");
    }

    @Test
    public void theOpenBidShowsThePublisherTheDesignersSlot() {
        reach(DESIGNER_APPLIED);
        OrderDetailsActivity page = open(publisher);
        offers(page, "选择设计师");
        View row = find(page, "选择设计师");
        // Climbs from the button to the RecyclerView's direct child, the whole step row, to read
        // that row's name and avatar.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("设计师", ((TextView) row.findViewById(R.id.name)).getText().toString());
        ImageView avatar = row.findViewById(R.id.touxiang);
        // The avatar counts as loaded once its drawable is a BitmapDrawable.
        waitFor("the designer's avatar", () -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theChosenDesignerShowsInTheHeaderAndOpensTheirPage() {
        reach(DESIGNER_APPLIED);
        // A known head image URL, set before the choice, which the details screen must pass on as
        // the stylist extra.
        on(designer, "userInfo/changeUserHeadImg", "headImg", "http://img.example/head.png");
        OrderDetailsActivity page = choose("选择设计师", designer);
        page.shejishitouxiang.performClick();
        SheijishiDetailsActivity details = next(page, SheijishiDetailsActivity.class);
        see(details, designer.getUserPhone());
        details.findViewById(R.id.head_iamge_sheijishi).performClick();
        StylistActivity head = next(details, StylistActivity.class);
        assertEquals("http://img.example/head.png", head.getIntent().getStringExtra("stylist"));
    }

    @Test
    public void aPlanTakesUpToEightPicturesThatCanBeDeletedAndTheStepShowsThem() throws Exception {
        reach(DESIGNER);
        OrderDetailsActivity page = open(designer);
        tap(page, "上传设计图");
        Activity plan = next(page, ReleaseShangChuanSheJiTuActivity.class);
        // The checks come in order: text first (请输入内容), then at least one picture (至少选择一张图片).
        press(plan, R.id.querenfabu);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(plan, R.id.context, "客厅方案");
        press(plan, R.id.querenfabu);
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // Nine picked; the grid then holds 8 adapter items.
        pick(plan, 9);
        RecyclerView grid = plan.findViewById(R.id.recyclerview);
        assertEquals(8, grid.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        // Tile 0 starts the preview for a result; the viewer is started by hand from that intent.
        tile(plan, 0).itemView.performClick();
        Intent preview = startedForResult(plan);
        PicViewerreleaseActivity viewer = start(PicViewerreleaseActivity.class, preview);
        tap(viewer, "删除");
        confirmDialog();
        viewer.onBackPressed();
        // The viewer's result is parcelled and handed back to the plan screen, as the system would
        // after back.
        shadowOf(plan).receiveResult(preview, shadowOf(viewer).getResultCode(),
                parcelled(shadowOf(viewer).getResultIntent()));
        // The item count stays at 8 after the deletion, while the submitted step below shows 7
        // pictures.
        assertEquals(8, grid.getAdapter().getItemCount());
        submit(plan, page, "客厅方案");
        List<View> pictures = new ArrayList<>(shown(page));
        pictures.removeIf(v -> v.getId() != R.id.touxiangs);
        assertEquals(7, pictures.size());
        // Fetches the second stored picture of SelBeanList entry 1 from the server; bytes 1 to 3
        // of any PNG file read "PNG".
        String url = page.SelBeanList.get(1).getPicture().get(1).getImageUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals("PNG", new String(in.readAllBytes(), 1, 3));
        }
        // Tapping the second thumbnail opens the list viewer with all 7 URLs and position 1.
        pictures.get(1).performClick();
        PicViewerLIstActivity list = next(page, PicViewerLIstActivity.class);
        assertEquals(7, ((List<?>) list.getIntent().getSerializableExtra("urls")).size());
        assertEquals(1, list.getIntent().getIntExtra("position", 0));
    }

    @Test
    public void theOwnerSendsAPlanBackWithAReplyAndConfirmsTheNewOne() throws Exception {
        reach(DESIGN_PLAN);
        OrderDetailsActivity page = open(owner);
        tap(page, "回复意见");
        // An empty reply is refused with a toast before anything is sent.
        dialog().findViewById(R.id.determinelayout).performClick();
        assertEquals("请输入回复信息", ShadowToast.getTextOfLatestToast());
        sendBack("换个颜色");
        uploadPlan(designer, "重新上传设计图", AgainReleaseShangChuanSheJiTuActivity.class, "新方案");
        // After the redone plan is confirmed, step entry 1 reports state value 4.
        assertEquals(4, act(owner, "确认效果图").SelBeanList.get(1).getStateValue());
        // A new task with new users, already holding the installer's plan, so the same send-back
        // is tried on the installer's step.
        reach(EFFECT_PLAN);
        sendBack("补拍厨房");
        uploadPlan(installer, "重新上传效果图", AgainReleaseShangChuanSheJiTuActivity.class, "新照片");
        offers(open(owner), "确认效果图");
    }

    @Test
    public void theInstallersQuoteGoesToTheOwner() {
        reach(INSTALLER);
        quote();
        offers(open(owner), "查看报价");
    }

    @Test
    public void theOwnerPaysTheQuoteAndConfirmsThePayment() {
        reach(QUOTED);
        pay();
        offers(open(installer), "开始施工");
    }

    @Test
    public void theInstallerStartsTheWork() {
        reach(PAID);
        offers(act(installer, "开始施工"), "上传效果图");
    }

    @Test
    public void completingTheTaskEndsItAndCreditsTheTeam() {
        reach(EFFECT_OK);
        see(act(publisher, "确认完成"), "已经结束");
        for (Users user : new Users[] {designer, installer}) {
            // Each wallet then holds that member's own quoted price: 3000 for the designer and
            // 2000 for the installer.
            assertEquals(user == designer ? "3000" : "2000", on(user, "userInfo/loadMyWallet", "pageNum", "1",
                    "pageSize", "10").getAsJsonObject("data").get("wallet").getAsString());
        }
        offers(open(owner), "评价");
    }

    @Test
    public void theOwnerRatesTheEndedTask() {
        reach(FINISHED);
        see(rate(), "评分：4");
    }

    @Test
    public void emptyQuotesAreRefusedBeforeSending() {
        reach(DESIGNER_MATCH);
        OrderDetailsActivity page = open(designer);
        tap(page, "我要报价");
        dialog().findViewById(R.id.determinelayout).performClick();
        assertEquals("请输入报价金额", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the amount can be typed again.
        assertTrue(dialog().isShowing());
        // A second task at INSTALLER for the quote form, where cl_cost may be left empty but
        // azs_cost may not.
        reach(INSTALLER);
        page = open(installer);
        tap(page, "生成报价");
        GenerateQuoteActivity quote = next(page, GenerateQuoteActivity.class);
        type(quote, R.id.sjs_cost, "3000");
        press(quote, R.id.offer_yezhu);
        assertEquals("请输入安装师费用", ShadowToast.getTextOfLatestToast());
        type(quote, R.id.azs_cost, "2000");
        type(quote, R.id.qt_cost, "100");
        type(quote, R.id.miaoshu, "不含主材");
        press(quote, R.id.offer_yezhu);
        gone(quote);
    }

    @Test
    public void aStepIsRefusedForTheWrongUser() {
        reach(INSTALLER);
        logIn(publisher);
        GenerateQuoteActivity quote = start(GenerateQuoteActivity.class, new Intent().putExtra("newTaskFlow", task));
        // For the publisher the xs_cost row is shown and required; with it the total is 100 + 100
        // + 100 + 400 = 700 (sjs, azs, qt, xs), since miaoshu is text and not counted.
        assertTrue(quote.findViewById(R.id.xs_realativelayout).isShown());
        for (int id : new int[] {R.id.sjs_cost, R.id.azs_cost, R.id.qt_cost, R.id.miaoshu}) {
            type(quote, id, "100");
        }
        press(quote, R.id.offer_yezhu);
        assertEquals("请输入销售费用", ShadowToast.getTextOfLatestToast());
        type(quote, R.id.xs_cost, "400");
        see(quote, "总计 :700元");
        press(quote, R.id.offer_yezhu);
        // The server refuses the step for this user, and the screen stays open.
        toast("你不能操作「生成报价」");
        assertFalse(quote.isFinishing());
        // The refused attempt leaves the step for the installer.
        offers(open(installer), "生成报价");
    }

    @Test
    public void loggedOutTheTaskAndItsApplicantsOpenTheLogin() {
        for (Class<? extends Activity> screen : Arrays.asList(OrderDetailsActivity.class, SelectInstallerActivity.class)) {
            // No logIn call in this test, so each screen starts IdentityActivity and finishes.
            Activity a = start(screen, new Intent().putExtra("bianhao", "SX1").putExtra("newTaskFlow", "SX1")
                    .putExtra("type", "1"));
            waitFor("the login", () -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(IdentityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    /** Two cancelled photos, then one picture from the gallery; a closed screen hears the bus no more. */
    @Test
    public void aCancelledPhotoAddsNoAddTileAndAClosedPlanScreenIsLeftAlone() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(ReleaseShangChuanSheJiTuActivity.class,
                AgainReleaseShangChuanSheJiTuActivity.class)) {
            // Built directly and destroyed inside the loop, so these controllers stay out of
            // opened.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen,
                    new Intent().putExtra("newTaskFlow", "SX1").putExtra("type", "1")).setup();
            Activity plan = c.get();
            // Twice: dialog item 0 followed by a cancelled result must not add another add tile.
            for (int i = 0; i < 2; i++) {
                tile(plan, 0).itemView.performClick();
                ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
                shadowOf(plan).receiveResult(startedForResult(plan), Activity.RESULT_CANCELED, null);
            }
            pick(plan, 1);
            RecyclerView grid = plan.findViewById(R.id.recyclerview);
            // One picture from the gallery leaves 2 adapter items.
            assertEquals(2, grid.getAdapter().getItemCount());
            c.pause().stop().destroy();
            // Once the screen is destroyed, a bus event must no longer change its grid.
            RxBus.getDefault().post(new MessageEvent("mes"));
            assertEquals(2, grid.getAdapter().getItemCount());
        }
    }
}
