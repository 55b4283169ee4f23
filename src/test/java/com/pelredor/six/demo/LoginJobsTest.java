/*
 * Robolectric tests that drive the login screens end to end against a test server. They cover
 * choosing a login way on IdentityActivity, password login on LoginActivity, code login and
 * QQ/WeChat binding through SheijishiLoginActivity, BindingPhoneActivity and
 * ChoiceIdentityActivity, and then restart, expiry and logout. Each test fills fields with type,
 * taps with click, and follows every hop by taking the started Intent from next and handing it to
 * open for the following screen. Results are checked through toasts, the started class and its
 * extras, the static App.user and token, and the user stored under 'usersData' in the 'six'
 * preferences, which saved() reads back.
 */
package com.pelredor.six.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.six.demo.activity.login.BindingPhoneActivity;
import com.pelredor.six.demo.activity.login.ChoiceIdentityActivity;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.activity.login.LoginActivity;
import com.pelredor.six.demo.activity.login.SheijishiLoginActivity;
import com.pelredor.six.demo.activity.me.SheZhiActivity;
import com.pelredor.six.demo.activity.yezhu.YezhuActivity;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.network.NetworkManager;
import com.pelredor.six.demo.network.Result;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses inherited members: newPhone for a fresh number, server.lastCode(phone) for the code the
 * code-login forms accept, signUp, publish and ok to set up data, and waitFor for conditions that
 * only become true after asynchronous work.
 */
public class LoginJobsTest extends AppTestBase {

    @Test
    public void choosingALoginWaySwapsTheImagesAndOpensItsScreen() {
        IdentityActivity identity = open(IdentityActivity.class, null);
        // Confirming before any way is chosen must only toast; the null next-started check proves
        // that no screen opened.
        click(identity, R.id.queding);
        assertEquals("请选择登录方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(identity).getNextStartedActivity());
        click(identity, R.id.yezhu);
        // The bitmaps are captured after choosing yezhu, so switching to qita can be shown to
        // replace both images; assertNotSame compares instances, so any new Bitmap object passes.
        Bitmap owner = image(identity, R.id.yezhuImage), other = image(identity, R.id.qitaImage);
        click(identity, R.id.qita);
        assertNotSame(owner, image(identity, R.id.yezhuImage));
        assertNotSame(other, image(identity, R.id.qitaImage));
        // With qita chosen, confirming leads to SheijishiLoginActivity rather than LoginActivity.
        click(identity, R.id.queding);
        next(identity, SheijishiLoginActivity.class);
    }

    @Test
    public void anInvitedOwnerLogsInWithPhoneAndPassword() {
        String phone = newPhone();
        // invite creates the account for this phone and password before any login, and returns the
        // task id that the owner screen must later list.
        String task = invite(phone, "mima123");
        IdentityActivity identity = open(IdentityActivity.class, null);
        click(identity, R.id.yezhu);
        click(identity, R.id.queding);
        // The Intent from next is passed to open, so the new screen gets exactly the extras it was
        // started with.
        LoginActivity login = open(LoginActivity.class, next(identity, LoginActivity.class));
        type(login, R.id.zhanghao, phone);
        type(login, R.id.mima, "mima123");
        // The app logs each request's address; the password travels in the body, not in it.
        List<String> logged = requestLog();
        // The log list is obtained before the click and examined only after YezhuActivity has
        // started, by which time the login request has gone out.
        click(login, R.id.login);
        YezhuActivity yezhu = open(YezhuActivity.class, next(login, YezhuActivity.class));
        assertTrue(logged.toString(), logged.stream().anyMatch(line -> line.contains("toLogin/loginByAccount")));
        assertFalse(logged.toString(), logged.stream().anyMatch(line -> line.contains("mima123")));
        // Both earlier screens must be finishing after a successful login.
        assertTrue(login.isFinishing());
        assertTrue(identity.isFinishing());
        // Role '4' is what a login through R.id.yezhu stores in the saved user.
        assertEquals("4", saved().getUserRoleLocation());
        assertEquals(phone, App.user.getUserPhone());
        // The task list loads asynchronously, so waitFor polls the screen text for the order line
        // with the id from invite; the two spaces are part of the expected text.
        waitFor("the owner's task", () -> texts(yezhu).contains("订单编号  " + task));
    }

    @Test
    public void phoneLoginCountsDownAndANewPhoneChoosesItsRole() {
        String phone = newPhone();
        SheijishiLoginActivity login = open(SheijishiLoginActivity.class, null);
        type(login, R.id.zhanghao, phone);
        click(login, R.id.huoquyanzhengma);
        // The code request is asynchronous; its success toast marks the moment the countdown has
        // started.
        waitFor("the code", () -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView getCode = login.findViewById(R.id.huoquyanzhengma);
        assertEquals("60s 后重试", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Idling the main looper for 61 seconds runs past the 60-second countdown, after which the
        // button must read its reset text and take taps again.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // The code the server issued for this phone is typed, so the login succeeds.
        type(login, R.id.mima, server.lastCode(phone));
        click(login, R.id.shejishilogin);
        // A phone with no role yet is sent to ChoiceIdentityActivity, carrying the number as the
        // 'phone' extra.
        Intent choose = next(login, ChoiceIdentityActivity.class);
        assertEquals(phone, choose.getStringExtra("phone"));
        ChoiceIdentityActivity choice = open(ChoiceIdentityActivity.class, choose);
        click(choice, R.id.xuanzeshejishi);
        click(choice, R.id.queding);
        next(choice, MainActivity.class);
        // Choosing R.id.xuanzeshejishi saves role '1'.
        assertEquals("1", saved().getUserRoleLocation());

        // Second pass with the same phone: now that it has a role, login must go straight to
        // MainActivity with no role choice.
        SheijishiLoginActivity again = open(SheijishiLoginActivity.class, null);
        type(again, R.id.zhanghao, phone);
        // Cleared so waitFor cannot be satisfied by the success toast left over from the first
        // pass.
        ShadowToast.reset();
        click(again, R.id.huoquyanzhengma);
        waitFor("the code", () -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.mima, server.lastCode(phone));
        click(again, R.id.shejishilogin);
        next(again, MainActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(phone, saved().getUserPhone());
    }

    @Test
    public void qqAndWeChatBindAPhoneAndARoleOnceThenGoStraightIn() {
        // Each platform runs the same flow with its own expected values: QQ carries type '2' and
        // ends with role '2' via R.id.shezeanzhuangshifu, WeChat carries '3' and ends with '3' via
        // R.id.xianzeguanjia.
        signInTwice(R.id.qq_login, "2", R.id.shezeanzhuangshifu, "2");
        signInTwice(R.id.wx_login, "3", R.id.xianzeguanjia, "3");
    }

    /**
     * Signs in with a third-party button twice: the first time binds a new phone and picks a role,
     * the second must skip both. type is the 'type' extra expected on BindingPhoneActivity and
     * again on ChoiceIdentityActivity; role is the code the saved user must carry after tapping
     * roleRow.
     */
    private void signInTwice(int platform, String type, int roleRow, String role) {
        SheijishiLoginActivity login = open(SheijishiLoginActivity.class, null);
        click(login, platform);
        Intent bindPhone = next(login, BindingPhoneActivity.class);
        assertEquals(type, bindPhone.getStringExtra("type"));
        BindingPhoneActivity binding = open(BindingPhoneActivity.class, bindPhone);
        String phone = newPhone();
        type(binding, R.id.zhanghao, phone);
        click(binding, R.id.huoquyanzhengma);
        // Here readiness is judged by the server having a code for the phone, not by a toast.
        waitFor("the code", () -> server.lastCode(phone) != null);
        type(binding, R.id.mima, server.lastCode(phone));
        click(binding, R.id.shejishilogin);
        Intent choose = next(binding, ChoiceIdentityActivity.class);
        assertEquals(type, choose.getStringExtra("type"));
        ChoiceIdentityActivity choice = open(ChoiceIdentityActivity.class, choose);
        click(choice, roleRow);
        click(choice, R.id.queding);
        next(choice, MainActivity.class);
        Users bound = saved();
        assertEquals(role, bound.getUserRoleLocation());
        assertEquals(phone, bound.getUserPhone());

        // The same platform again goes directly to MainActivity and must resolve to the user id
        // saved by the first pass.
        SheijishiLoginActivity again = open(SheijishiLoginActivity.class, null);
        click(again, platform);
        next(again, MainActivity.class);
        assertEquals(bound.getUserId(), saved().getUserId());
    }

    /** QQ bound to a phone that has a role goes straight in, saved where a new start reads it. */
    @Test
    public void qqBoundToAPhoneWithARoleIsKeptForTheNextStart() {
        // signUp('1') gives a user whose phone already has role '1', so binding must not ask for a
        // role.
        Users user = signUp("1");
        SheijishiLoginActivity login = open(SheijishiLoginActivity.class, null);
        click(login, R.id.qq_login);
        BindingPhoneActivity binding = open(BindingPhoneActivity.class, next(login, BindingPhoneActivity.class));
        type(binding, R.id.zhanghao, user.getUserPhone());
        // No code is requested on this screen; the test types the last code the server holds for
        // this phone.
        type(binding, R.id.mima, server.lastCode(user.getUserPhone()));
        click(binding, R.id.shejishilogin);
        // Binding to a phone that has a role skips ChoiceIdentityActivity.
        next(binding, MainActivity.class);
        assertEquals(user.getUserId(), saved().getUserId());
    }

    /** The saved user is read by a new App, as on a cold start; its token then signs requests. */
    @Test
    public void theSavedSessionSurvivesARestart() throws Exception {
        Users user = signUp("2");
        // Written to the same 'six'/'usersData' entry saved() reads; the in-memory user and token
        // are then cleared so only this stored copy can restore them.
        new SharedPreferencesUtils(App.getContext(), "six").setObject("usersData", user);
        App.user = null;
        FastApp.setToken(null);
        App restarted = new App();
        // attachBaseContext is protected in ContextWrapper, hence the reflective call; it must run
        // before onCreate so the new App has a context to read preferences from.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        assertEquals(user.getUserId(), App.user.getUserId());
        assertEquals(user.getToken(), App.getToken());

        List<Request> sent = new ArrayList<>();
        Retrofit retrofit = NetworkManager.getInstance().getRetrofit();
        // A network interceptor sees each request as sent, after earlier interceptors have added
        // headers and query parameters, and records it in sent.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        // Retrofit.newBuilder keeps the base URL and converters and only swaps in the recording
        // client; blockingFirst waits for the single answer.
        Result<Users> answer = retrofit.newBuilder().client(client).build().create(Apis.main.class)
                .loadUserInfo(App.user.getToken(), App.user.getUserId()).blockingFirst();
        assertEquals(200, answer.getCode());
        // The restored token must go out as the Shop-Token header, and a 'sign' query parameter
        // must be present, though its value is not checked.
        assertEquals(user.getToken(), sent.get(0).header("Shop-Token"));
        assertNotNull(sent.get(0).url().queryParameter("sign"));
    }

    @Test
    public void anExpiredLoginReturnsToTheLoginChoiceAndForgetsTheUser() {
        // A stale user built straight from JSON with token 'expired'; role '4' makes YezhuActivity
        // the screen to open with it.
        Users stale = new Gson().fromJson("{\"token\":\"expired\",\"userId\":\"1\",\"userRoleLocation\":\"4\"}",
                Users.class);
        logIn(stale);
        YezhuActivity yezhu = open(YezhuActivity.class, null);
        Intent relogin = next(yezhu, IdentityActivity.class);
        assertTrue(yezhu.isFinishing());
        // IdentityActivity, opened with the relogin Intent, shows the expiry dialog; by then both
        // the in-memory and the stored user are gone.
        open(IdentityActivity.class, relogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的登录已过期,请重新登录"));
        assertNull(App.user);
        assertNull(saved());
    }

    @Test
    public void logoutFromSettingsOrTheOwnerScreenForgetsTheUser() {
        // Both screens with R.id.login_tuichu are checked; each pass signs up its own user so the
        // first logout cannot affect the second.
        for (Class<? extends Activity> screen : List.of(SheZhiActivity.class, YezhuActivity.class)) {
            Users user = signUp("3");
            logIn(user);
            // The token is set explicitly, so the assertNull on App.getToken below shows logout
            // cleared it.
            FastApp.setToken(user.getToken());
            Activity activity = open(screen, null);
            click(activity, R.id.login_tuichu);
            next(activity, IdentityActivity.class);
            assertTrue(activity.isFinishing());
            assertNull(App.user);
            assertNull(App.getToken());
            assertNull(saved());
        }
    }

    @Test
    public void anEmptyFieldIsToldBeforeAnyRequest() {
        LoginActivity owner = open(LoginActivity.class, null);
        // Each form checks its fields in order: account before password, phone before the code
        // request, code before login, and a role before confirming.
        click(owner, R.id.login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(owner, R.id.zhanghao, newPhone());
        click(owner, R.id.login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        SheijishiLoginActivity phone = open(SheijishiLoginActivity.class, null);
        click(phone, R.id.huoquyanzhengma);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.zhanghao, newPhone());
        // The code field is still empty, so login is refused on the code, not the phone.
        click(phone, R.id.shejishilogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ChoiceIdentityActivity choice = open(ChoiceIdentityActivity.class,
                new Intent().putExtra("phone", newPhone()).putExtra("type", "1"));
        click(choice, R.id.queding);
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        // No dialog appeared during any of these taps.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongCodeOrPasswordIsToldAndOpensNothing() {
        String phone = newPhone();
        // The code is requested straight from the server, so one exists for the phone; the typed
        // code is chosen to differ from it: '111111' if the real code is '000000', otherwise
        // '000000'.
        ok("phone/getCode", "phone", phone);
        SheijishiLoginActivity login = open(SheijishiLoginActivity.class, null);
        type(login, R.id.zhanghao, phone);
        type(login, R.id.mima, server.lastCode(phone).equals("000000") ? "111111" : "000000");
        click(login, R.id.shejishilogin);
        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        String owner = newPhone();
        // Invited with password 'right', then logged in with 'wrong'.
        invite(owner, "right");
        LoginActivity ownerLogin = open(LoginActivity.class, null);
        type(ownerLogin, R.id.zhanghao, owner);
        type(ownerLogin, R.id.mima, "wrong");
        click(ownerLogin, R.id.login);
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ownerLogin).getNextStartedActivity());
        // Neither refusal may leave a user in preferences.
        assertNull(saved());
    }

    /** A publisher's task to which its publisher invites the owner of phone, as task/addOwner does. */
    private static String invite(String phone, String password) {
        // A role-'3' user publishes the task in 杭州; its token and id authorise addOwner below.
        Users publisher = signUp("3");
        String task = publish(publisher, "杭州", "业主 " + phone);
        // The task id goes in as newTaskFlow, and the phone and password become the owner's login.
        ok("task/addOwner", "newTaskFlow", task, "userPhone", phone, "userPassword", password,
                "userName", "王业主", "detailAddress", "西湖区1号", "token", publisher.getToken(),
                "userId", publisher.getUserId());
        return task;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the views are ready for
        // findViewById.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Goes through the inherited tap helper rather than calling performClick directly.
        tap(activity.findViewById(id));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Bitmap image(Activity activity, int id) {
        // Expects the ImageView to hold a BitmapDrawable and returns its Bitmap instance, so
        // callers can compare identity.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Waits for the screen to start the next activity, which must be of the given class. */
    private static Intent next(Activity from, Class<?> expected) {
        // The one-element array lets the lambda keep the Intent it polled; getNextStartedActivity
        // removes what it returns, so each call to next consumes one start.
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Compares fully qualified class names taken from the Intent's component.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static Users saved() {
        // Null here means no user is stored, as tests expect after logout, expiry or a refused
        // login.
        return new SharedPreferencesUtils(App.getContext(), "six").getObject("usersData", Users.class);
    }
}
