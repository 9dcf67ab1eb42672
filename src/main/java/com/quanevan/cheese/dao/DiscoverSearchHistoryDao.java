/*
 * Moves DiscoverSearchHistory data between the entity and SQLite for greenDAO. bindValues writes
 * an entity into a prepared statement, readEntity and readKey read a cursor back, and
 * updateKeyAfterInsert copies the row id SQLite chose into the entity. Column positions line up
 * across the Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal plus one) and
 * the cursor offsets (ordinal), so a new column goes at the same position in all four.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.home.model.DiscoverSearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DiscoverSearchHistory to DISCOVER_SEARCH_HISTORY with a Long key in the "_id" column.
 */
public class DiscoverSearchHistoryDao extends AbstractDao<DiscoverSearchHistory, Long> {

    public static final String TABLENAME = "DISCOVER_SEARCH_HISTORY";

    public static class Properties {
        /**
         * DaoConfig reads these static fields to learn the columns, and query builders filter with
         * them, as in Properties.Keywords.eq(text).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keywords = new Property(1, String.class, "keywords", false, "KEYWORDS");
    }

    public DiscoverSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public DiscoverSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // When _id is left null, AUTOINCREMENT makes SQLite pick an id never used before, even
        // after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DISCOVER_SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"  + // 0: id
                "\"KEYWORDS\" TEXT);"); // 1: keywords
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCOVER_SEARCH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiscoverSearchHistory entity) {
        // greenDAO reuses prepared statements, and null fields are skipped rather than bound, so
        // without clearing, a null field would keep the previous entity's value. After
        // clearBindings, an unbound slot is NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getKeywords());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DiscoverSearchHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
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
        // offset is where this entity's columns start in the cursor; it is nonzero when they
        // follow another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiscoverSearchHistory readEntity(Cursor cursor, int offset) {
        DiscoverSearchHistory entity = new DiscoverSearchHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiscoverSearchHistory entity, int offset) {
        // isNull keeps a NULL column as null, since getLong on NULL would give 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeywords(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DiscoverSearchHistory entity, long rowId) {
        // For example, an entity inserted with id null that lands in row 7 comes back with id 7,
        // so later updates find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiscoverSearchHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DiscoverSearchHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
