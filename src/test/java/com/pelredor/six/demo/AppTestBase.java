package com.pelredor.six.demo;

import android.app.Activity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelredor.six.demo.base.BaseApplication;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.pelredor.six.server.SixServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the stub server, which is started once per JVM on a free
 * port of 127.0.0.1 before the app is created: the app reaches it through the six.baseUrl setting,
 * and internet hosts (OSS, downloads) through the JVM's HTTP and HTTPS proxy settings, trusting the
 * authority that signs the server's https certificates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static SixServer server;
    private static final AtomicLong PHONES = new AtomicLong(13800000000L);
    /** Where the app's HTTP log writes a line for each request, with its address. */
    private static final Logger HTTP_LOG = Logger.getLogger(OkHttpClient.class.getName());
    private Handler requestLog;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = new SixServer(0);
            server.start();
        }
        System.setProperty("six.baseUrl", server.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", SixServer.TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * The app keeps its user, its activity list and the bus in statics, and the support library's
     * FileProvider the folders it resolved, which outlive a test's data folders.
     */
    @After
    public void resetApp() {
        HTTP_LOG.removeHandler(requestLog);
        BaseApplication.finishAllActivity();
        ShadowLooper.idleMainLooper();
        App.user = null;
        FastApp.setToken(null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper until the condition holds, while the app's IO threads answer. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Calls the server directly, as another user's device would; returns the whole envelope. */
    public static JsonObject api(String path, String... nameValues) {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < nameValues.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(nameValues[i]).append('=')
                        .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + query).openConnection();
            c.setRequestMethod("POST");
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** Like {@link #api} but the call must succeed; returns the whole envelope. */
    public static JsonObject ok(String path, String... nameValues) {
        JsonObject result = api(path, nameValues);
        if (result.get("code").getAsInt() != 200) {
            fail(path + " answered " + result);
        }
        return result;
    }

    /** Like {@link #ok}, as the user's own device calls it: with the user's token and userId. */
    public static JsonObject as(Users user, String path, String... nameValues) {
        String[] all = java.util.Arrays.copyOf(nameValues, nameValues.length + 4);
        all[nameValues.length] = "token";
        all[nameValues.length + 1] = user.getToken();
        all[nameValues.length + 2] = "userId";
        all[nameValues.length + 3] = user.getUserId();
        return ok(path, all);
    }

    /** From now to the test's end, the lines of the app's HTTP log. */
    public List<String> requestLog() {
        List<String> lines = new CopyOnWriteArrayList<>();
        requestLog = new Handler() {
            @Override public void publish(LogRecord record) { lines.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        HTTP_LOG.addHandler(requestLog);
        return lines;
    }

    /** Points a presenter's requests at a closed port, as a lost network would; returns the way back. */
    public static Runnable cutOff(Object presenter) {
        Retrofit online = ReflectionHelpers.getField(presenter, "mRetrofit");
        ReflectionHelpers.setField(presenter, "mRetrofit", online.newBuilder().baseUrl("http://127.0.0.1:1/").build());
        return () -> ReflectionHelpers.setField(presenter, "mRetrofit", online);
    }

    /** A tap; ButterKnife's click handlers take the next tap only once the main looper has run. */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** Signs up a new phone user with the given role ("1" designer, "2" installer, "3" steward). */
    public static Users signUp(String role) {
        String phone = newPhone();
        ok("phone/getCode", "phone", phone);
        api("toLogin/loginByPhone", "phone", phone, "code", server.lastCode(phone));
        return new Gson().fromJson(ok("toLogin/bindingIdentity", "phone", phone, "userRoleLocation", role)
                .get("data"), Users.class);
    }

    /** Publishes a task as the given user; returns its number. */
    public static String publish(Users publisher, String location, String description) {
        return ok("task/addTask", "publisher", publisher.getUserId(), "location", location,
                "decorationStyle", "1", "houseType", "1", "description", description, "size", "90",
                "images", "", "token", publisher.getToken(), "userId", publisher.getUserId())
                .get("data").getAsString();
    }

    /** Logs the user in the way the login screens leave it: saved under "usersData" and in App.user. */
    public static void logIn(Users user) {
        new SharedPreferencesUtils(App.getContext(), "six").setObject("usersData", user);
        App.user = user;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
