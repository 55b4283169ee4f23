/*
 * Keeps one greenDAO session over six.db. getInstance opens it on first use, and getDaoSession
 * hands it to callers.
 */
package com.pelredor.six.demo.db;

import com.pelredor.six.demo.App;

/**
 * 数据库管理：第一次使用时用 App 的 Context 打开 six.db（greenDAO）
 */
public class DBManager {
    private static final String DB_NAME = "six.db";
    private static DBManager instance;
    private final App context = App.getContext();
    private DaoSession daoSession;

    private DBManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // DevOpenHelper creates the tables on first open and drops and recreates them on a schema
        // upgrade.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DBManager getInstance() {
        // 每个 Application 一个数据库连接
        if (instance == null || instance.context != App.getContext()) {
            instance = new DBManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
