/*
 * Persists MediaItem objects as nine-column rows, with text fields stored as NULL when absent and
 * the four primitive fields written on every call. bindValues fills parameters 1 to 9 in Property
 * order, readEntity reads the same columns from a cursor offset, and updateKeyAfterInsert copies
 * SQLite's row id into the item when the caller left the id null. Unlike the AUTOINCREMENT tables,
 * _id here is a plain INTEGER PRIMARY KEY, so a caller-chosen id is stored as given.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.home.model.MediaItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MediaItem to MEDIA_PLAY_HISTORY_ENTRY with the album id as the Long key in the "_id" column.
 */
public class MediaPlayHistoryEntryDao extends AbstractDao<MediaItem, Long> {

    public static final String TABLENAME = "MEDIA_PLAY_HISTORY_ENTRY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MediaId = new Property(1, long.class, "mediaId", false, "MEDIA_ID");
        public final static Property MediaType = new Property(2, int.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ParentTitle = new Property(4, String.class, "parentTitle", false, "PARENT_TITLE");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        /**
         * The field name is updateTime while the column is UPDATE_AT; queries use
         * Properties.UpdateAt, and the entity accessors are getUpdateTime and setUpdateTime.
         */
        public final static Property UpdateAt = new Property(8, long.class, "updateTime", false, "UPDATE_AT");
    }

    public MediaPlayHistoryEntryDao(DaoConfig config) {
        super(config);
    }

    public MediaPlayHistoryEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_PLAY_HISTORY_ENTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY,"  + // 0: id
                "\"MEDIA_ID\" INTEGER NOT NULL,"  + // 1: mediaId
                "\"MEDIA_TYPE\" INTEGER NOT NULL,"  + // 2: mediaType
                "\"TITLE\" TEXT,"  + // 3: title
                "\"PARENT_TITLE\" TEXT,"  + // 4: parentTitle
                "\"IMAGE_URL\" TEXT,"  + // 5: imageUrl
                "\"AUTHOR\" TEXT,"  + // 6: author
                "\"CREATE_TIME\" INTEGER NOT NULL,"  + // 7: createTime
                "\"UPDATE_AT\" INTEGER NOT NULL);"); // 8: updateTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_PLAY_HISTORY_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive fields cannot be null, so they are bound every time to match the NOT NULL
        // columns; mediaType widens from int to long.
        stmt.bindLong(2, entity.getMediaId());
        stmt.bindLong(3, entity.getMediaType());
        // Text fields go through the helper so a null stays NULL.
        bindString(stmt, 4, entity.getTitle());
        bindString(stmt, 5, entity.getParentTitle());
        bindString(stmt, 6, entity.getImageUrl());
        bindString(stmt, 7, entity.getAuthor());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaItem entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMediaId());
        stmt.bindLong(3, entity.getMediaType());
        bindString(stmt, 4, entity.getTitle());
        bindString(stmt, 5, entity.getParentTitle());
        bindString(stmt, 6, entity.getImageUrl());
        bindString(stmt, 7, entity.getAuthor());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    /**
     * Skips a null value so the parameter keeps the NULL set by clearBindings; Android's
     * SQLiteStatement.bindString rejects null with IllegalArgumentException.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Same null skip for the Android statement overload of bindValues.
     */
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
    public MediaItem readEntity(Cursor cursor, int offset) {
        MediaItem entity = new MediaItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL columns are read without an isNull check.
        entity.setMediaId(cursor.getLong(offset + 1));
        entity.setMediaType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaItem entity, long rowId) {
        // Stores SQLite's row id, equal to _id here, so an item inserted without an id gets the
        // one SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MediaItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MediaItem entity) {
        // Requires a non-null item; false means the item has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
