/*
 * Records a read flag per sound message uuid, using the uuid text itself as primary key instead of
 * a row id. bindValues writes the uuid and the flag as 1 or 0, readEntity turns the stored integer
 * back into a boolean, and updateKeyAfterInsert ignores the SQLite row id because the key is
 * already in the object.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.db.entity.TIMSoundMsgReadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps TIMSoundMsgReadBean to TIMSOUND_MSG_READ, keyed by the sound uuid, so saving a uuid again replaces its row.
 */
public class TIMSoundMsgReadDao extends AbstractDao<TIMSoundMsgReadBean, String> {

    public static final String TABLENAME = "TIMSOUND_MSG_READ";

    public static class Properties {
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Read = new Property(1, boolean.class, "read", false, "READ");
    }

    public TIMSoundMsgReadDao(DaoConfig config) {
        super(config);
    }

    public TIMSoundMsgReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIMSOUND_MSG_READ\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL,"  + // 0: uuid
                "\"READ\" INTEGER NOT NULL);"); // 1: read
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMSOUND_MSG_READ\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TIMSoundMsgReadBean entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getUuid());
        // The boolean is stored as an integer: true becomes 1, false 0.
        stmt.bindLong(2, entity.getRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TIMSoundMsgReadBean entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getUuid());
        stmt.bindLong(2, entity.getRead() ? 1L : 0L);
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
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TIMSoundMsgReadBean readEntity(Cursor cursor, int offset) {
        TIMSoundMsgReadBean entity = new TIMSoundMsgReadBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TIMSoundMsgReadBean entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Any non-zero value reads as true, so 1 gives true and 0 gives false.
        entity.setRead(cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(TIMSoundMsgReadBean entity, long rowId) {
        // Returns the uuid rather than rowId, since rowId is SQLite's internal row number and not
        // this table's key.
        return entity.getUuid();
    }

    @Override
    public String getKey(TIMSoundMsgReadBean entity) {
        return entity != null ? entity.getUuid() : null;
    }

    @Override
    public boolean hasKey(TIMSoundMsgReadBean entity) {
        // Requires a non-null entity; a null uuid means it cannot be found or updated by key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
