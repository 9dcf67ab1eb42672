/*
 * Persists search keyword strings, one row per saved entry, with an AUTOINCREMENT id and a
 * nullable KEYWORDS text column. Writes go through bindValues, reads through readEntity, and
 * updateKeyAfterInsert stores the id SQLite assigns back into the entity.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.home.model.RadioSearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps RadioSearchHistory to RADIO_SEARCH_HISTORY with a Long key in the "_id" column.
 */
public class RadioSearchHistoryDao extends AbstractDao<RadioSearchHistory, Long> {

    public static final String TABLENAME = "RADIO_SEARCH_HISTORY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keywords = new Property(1, String.class, "keywords", false, "KEYWORDS");
    }

    public RadioSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public RadioSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RADIO_SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"  + // 0: id
                "\"KEYWORDS\" TEXT);"); // 1: keywords
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RADIO_SEARCH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RadioSearchHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null keyword is left unbound, stored as NULL, and read back as null.
        bindString(stmt, 2, entity.getKeywords());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RadioSearchHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Mirrors the DatabaseStatement overload parameter for parameter.
        bindString(stmt, 2, entity.getKeywords());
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
        // The id is the first of this entity's columns, which begin at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RadioSearchHistory readEntity(Cursor cursor, int offset) {
        RadioSearchHistory entity = new RadioSearchHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RadioSearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Keywords sit one column after the id.
        entity.setKeywords(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(RadioSearchHistory entity, long rowId) {
        // Writes the new id back so the same object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RadioSearchHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RadioSearchHistory entity) {
        // Requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
