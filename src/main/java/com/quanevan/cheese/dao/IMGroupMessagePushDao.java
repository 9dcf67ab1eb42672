/*
 * Converts between IMGroupMessagePush objects, each holding a group id, and rows of a two-column
 * table for greenDAO. Writes go through bindValues, which fills a reused statement from the
 * entity. Reads go through readEntity, which builds an entity with the no-arg constructor and
 * copies the cursor columns in. An insert ends with updateKeyAfterInsert storing the new row id.
 * Column order is the same in Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.db.entity.IMGroupMessagePush;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps IMGroupMessagePush to IMGROUP_MESSAGE_PUSH with a Long key in the "_id" column.
 */
public class IMGroupMessagePushDao extends AbstractDao<IMGroupMessagePush, Long> {

    public static final String TABLENAME = "IMGROUP_MESSAGE_PUSH";

    public static class Properties {
        /**
         * Ordinals 0 and 1 are the cursor offsets read below, and with one added they are the
         * statement slots bound in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
    }

    public IMGroupMessagePushDao(DaoConfig config) {
        super(config);
    }

    public IMGroupMessagePushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_ID has no index or uniqueness constraint, so the same group id can be stored in
        // several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"IMGROUP_MESSAGE_PUSH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"  + // 0: id
                "\"GROUP_ID\" TEXT);"); // 1: groupId
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMGROUP_MESSAGE_PUSH\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMGroupMessagePush entity) {
        // Clearing first turns every slot left unbound below into NULL, rather than a value left
        // over from the previous bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null group id is skipped and so stored as NULL.
        bindString(stmt, 2, entity.getGroupId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMGroupMessagePush entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getGroupId());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMGroupMessagePush readEntity(Cursor cursor, int offset) {
        IMGroupMessagePush entity = new IMGroupMessagePush();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMGroupMessagePush entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMGroupMessagePush entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMGroupMessagePush entity) {
        // getKey accepts a null entity and returns null, while hasKey below reads the id directly
        // and expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(IMGroupMessagePush entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The rows have a key, so AbstractDao allows update() on these entities.
        return true;
    }
}
