/*
 * Maps DownLoadInfo to the DOWN_LOAD_INFO table for greenDAO. DaoMaster calls createTable and
 * dropTable, bindValues writes an entity into a statement, and the readEntity methods build or
 * refresh an entity from a cursor. The column order is fixed in four places that must agree: the
 * Properties ordinals, the CREATE TABLE list, the bind indices (ordinal plus one) and the cursor
 * offsets.
 */
package com.pelredor.six.demo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelredor.six.demo.db.entity.DownLoadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_INFO".
 * 按 greenDAO 生成代码的格式手写（生成器没有 Maven 版本）
 */
public class DownLoadInfoDao extends AbstractDao<DownLoadInfo, Long> {

    public static final String TABLENAME = "DOWN_LOAD_INFO";

    /**
     * Properties of entity DownLoadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key and maps to the "_id" column; each other column takes the
         * upper-case form of its field name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property SavePath = new Property(1, String.class, "savePath", false, "SAVE_PATH");
        public final static Property CountLength = new Property(2, long.class, "countLength", false, "COUNT_LENGTH");
        public final static Property ReadLength = new Property(3, long.class, "readLength", false, "READ_LENGTH");
        public final static Property ConnectionTime = new Property(4, long.class, "connectionTime", false, "CONNECTION_TIME");
        public final static Property StateInt = new Property(5, int.class, "stateInt", false, "STATE_INT");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
    }


    public DownLoadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SAVE_PATH\" TEXT," + // 1: savePath
                "\"COUNT_LENGTH\" INTEGER NOT NULL ," + // 2: countLength
                "\"READ_LENGTH\" INTEGER NOT NULL ," + // 3: readLength
                "\"CONNECTION_TIME\" INTEGER NOT NULL ," + // 4: connectionTime
                "\"STATE_INT\" INTEGER NOT NULL ," + // 5: stateInt
                "\"URL\" TEXT);"); // 6: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadInfo entity) {
        // Needed because a null savePath or url is skipped below. Clearing first leaves those
        // parameters NULL instead of keeping the value bound for an earlier entity.
        stmt.clearBindings();
        // The primitive id is always bound, so an insert writes the entity's own id as _id rather
        // than letting SQLite pick one.
        stmt.bindLong(1, entity.getId());

        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(2, savePath);
        }
        stmt.bindLong(3, entity.getCountLength());
        stmt.bindLong(4, entity.getReadLength());
        stmt.bindLong(5, entity.getConnectionTime());
        stmt.bindLong(6, entity.getStateInt());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadInfo entity) {
        // Wraps the raw SQLite statement so both paths share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and _id is the first of them.
        return cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order. A NULL SAVE_PATH or URL is read back as null,
        // while the NOT NULL columns are read directly.
        DownLoadInfo entity = new DownLoadInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // savePath
            cursor.getLong(offset + 2), // countLength
            cursor.getLong(offset + 3), // readLength
            cursor.getLong(offset + 4), // connectionTime
            cursor.getInt(offset + 5), // stateInt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadInfo entity, int offset) {
        // Refreshes an existing entity in place, using the same column layout.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSavePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountLength(cursor.getLong(offset + 2));
        entity.setReadLength(cursor.getLong(offset + 3));
        entity.setConnectionTime(cursor.getLong(offset + 4));
        entity.setStateInt(cursor.getInt(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadInfo entity, long rowId) {
        // Copies the row id that SQLite reports after an insert into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownLoadInfo entity) {
        // Always throws. With a primitive id every entity has a key, so there is no keyless state
        // to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
