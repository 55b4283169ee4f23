/*
 * Helpers that send each entity operation through the DaoSession fetched from DBManager on every
 * call. They use either the session's generic methods, which pick the DAO from the object's class,
 * or the DAO looked up for an explicitly passed class.
 */
package com.pelredor.six.demo.db.utils;

import com.pelredor.six.demo.db.DBManager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DBUtils {

    public static <T> boolean insertData(T object) {
        // The session's insert returns the new row id, and -1 is taken as failure, so true means a
        // row was written.
        return (DBManager.getInstance().getDaoSession().insert(object) != -1);
    }

    public static <T> void insertOrReplace(T object) {
        DBManager.getInstance().getDaoSession().insertOrReplace(object);
    }

    public static <T> void insertMultObject(List<T> list, Class clzz) {
        AbstractDao dao = DBManager.getInstance().getDaoSession().getDao(clzz);
        // Rows whose keys already exist are replaced, and the whole list is written in one
        // transaction.
        dao.insertOrReplaceInTx(list);
    }

    public static <T> void updateObject(T object) {
        if (object != null) {
            DBManager.getInstance().getDaoSession().update(object);
        }
    }

    public static <T> void updateMultObject(List<T> list, Class clzz) {
        // A null or empty list returns before any DAO lookup or transaction is started.
        if (list == null || list.isEmpty()) {
            return;
        }
        AbstractDao dao = DBManager.getInstance().getDaoSession().getDao(clzz);
        dao.updateInTx(list);
    }

    public void deleteAll(Class clzz) {
        AbstractDao dao = DBManager.getInstance().getDaoSession().getDao(clzz);
        dao.deleteAll();
    }

    public static <T> void deleteObject(T object) {
        DBManager.getInstance().getDaoSession().delete(object);
    }

    public String getTablename(Class clzz) {
        AbstractDao dao = DBManager.getInstance().getDaoSession().getDao(clzz);
        return dao.getTablename();
    }

    @SuppressWarnings("unchecked")
    public static <T> T queryById(long id, Class clzz) {
        AbstractDao dao =
                DBManager.getInstance().getDaoSession().getDao(clzz);
        // Looks the row up by the table's rowid and returns null when none matches; the download
        // screen relies on that null to decide whether to create a record.
        return (T) dao.loadByRowId(id);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> queryObject(Class clzz, String where,
            String... params) {
        // where is appended after a select of all the entity's columns, and its ? placeholders are
        // filled from params in order.
        return (List<T>) DBManager.getInstance().getDaoSession().queryRaw(clzz,
                where, params);
    }

    public static <T> List<T> queryAll(Class clzz) {
        AbstractDao dao =
                DBManager.getInstance().getDaoSession().getDao(clzz);
        return (List<T>) dao.loadAll();
    }
}
