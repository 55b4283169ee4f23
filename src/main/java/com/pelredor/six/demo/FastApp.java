/*
 * Holds process-wide settings in static fields: the Application, base URL, debug flag, session
 * token and login screen class. Every caller shares these values, which are set by plain
 * assignment without synchronization. App fills them in onCreate, and a getter called before that
 * returns null or false.
 */
package com.pelredor.six.demo;

import android.app.Application;

/**
 * Fast 的配置文件
 *
 */

public class FastApp {

    /**
     * 全局Application对象
     */
    private static Application application;
    /**
     * 全局变量，应用启动时初始化baseUrl
     */
    private static String baseUrl;
    /**
     * 是否是debug模式
     */
    private static boolean isDebug;

    /**
     * Null until setToken runs; App sets it from the restored user, and App.getToken() reads it
     * from here.
     */
    private static String token;
    /**
     * App registers IdentityActivity here.
     */
    private static Class loginClass;

    /**
     * 在Application的onCreate中调用
     */
    public static void initialize(Application app, String url, boolean debug) {
        setApplication(app);
        setBaseUrl(url);
        setIsDebug(debug);
    }

    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application app) {
        application = app;
    }

    public static Class getLoginClass() {
        return loginClass;
    }

    public static void setLoginClass(Class loginClass) {
        FastApp.loginClass = loginClass;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        FastApp.baseUrl = baseUrl;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        FastApp.token = token;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        FastApp.isDebug = isDebug;
    }
}
