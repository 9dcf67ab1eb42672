/*
 * Persists OnlineQuestionsV2Bean objects in a 23-column SQLite table through greenDAO's
 * AbstractDao, with no primary key: the key type is Void, and getKey, readKey and
 * updateKeyAfterInsert return null while hasKey returns false. bindValues writes each field to its
 * statement slot, storing int and long fields as integers, booleans as 1 or 0 and the comment list
 * as JSON text made by CommentListConverter. readEntity reverses this column by column and uses
 * the same converter to parse the list back. Properties, createTable, bindValues and readEntity
 * all share one column order, so adding or moving a field means changing all four together.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.db.CommentListConverter;
import com.quanevan.cheese.module.index.bean.CommentList;
import com.quanevan.cheese.module.index.bean.OnlineQuestionsV2Bean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings({"unchecked", "restriction"})
public class OnlineQuestionsV2BeanDao extends AbstractDao<OnlineQuestionsV2Bean, Void> {

    public static final String TABLENAME = "ONLINE_QUESTIONS_V2_BEAN";

    /**
     * Properties of entity OnlineQuestionsV2Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is an ordinary NOT NULL column and not a key, since the fourth Property argument is
         * false and createTable gives it no key or uniqueness constraint, so several rows may
         * share an id.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property AudioLength = new Property(4, int.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property AudioUrl = new Property(5, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property Anonymous = new Property(6, int.class, "anonymous", false, "ANONYMOUS");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property ReadNum = new Property(8, int.class, "readNum", false, "READ_NUM");
        public final static Property CommentsNum = new Property(9, int.class, "commentsNum", false, "COMMENTS_NUM");
        public final static Property WarmNum = new Property(10, int.class, "warmNum", false, "WARM_NUM");
        public final static Property Source = new Property(11, int.class, "source", false, "SOURCE");
        public final static Property Sort = new Property(12, int.class, "sort", false, "SORT");
        /**
         * CreatedAt and UpdatedAt are long, so they are bound and read as 64-bit values instead of
         * through getInt like the other numeric fields.
         */
        public final static Property CreatedAt = new Property(13, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(14, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property PhotoUrl = new Property(15, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Nickname = new Property(16, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(17, String.class, "gender", false, "GENDER");
        public final static Property IsMentorAnchor = new Property(18, String.class, "isMentorAnchor", false, "IS_MENTOR_ANCHOR");
        public final static Property TimeStr = new Property(19, String.class, "timeStr", false, "TIME_STR");
        /**
         * HasRead and HasWarm are booleans held in INTEGER columns, as 1 for true and 0 for false.
         */
        public final static Property HasRead = new Property(20, boolean.class, "hasRead", false, "HAS_READ");
        public final static Property HasWarm = new Property(21, boolean.class, "hasWarm", false, "HAS_WARM");
        /**
         * CommentList is a String column that holds the JSON form of the entity's
         * List<CommentList>, not the list itself.
         */
        public final static Property CommentList = new Property(22, String.class, "commentList", false, "COMMENT_LIST");
    }

    // This one converter instance serves both bindValues overloads and both readEntity overloads,
    // so the text toJsonString produces must be what parseList accepts.
    private final CommentListConverter commentListConverter = new CommentListConverter();

    public OnlineQuestionsV2BeanDao(DaoConfig config) {
        super(config);
    }

    public OnlineQuestionsV2BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL INTEGER columns because bindValues always binds them and
        // readEntity reads them without a null check, while String and list fields get nullable
        // TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_QUESTIONS_V2_BEAN\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"AUDIO_LENGTH\" INTEGER NOT NULL ," + // 4: audioLength
                "\"AUDIO_URL\" TEXT," + // 5: audioUrl
                "\"ANONYMOUS\" INTEGER NOT NULL ," + // 6: anonymous
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"READ_NUM\" INTEGER NOT NULL ," + // 8: readNum
                "\"COMMENTS_NUM\" INTEGER NOT NULL ," + // 9: commentsNum
                "\"WARM_NUM\" INTEGER NOT NULL ," + // 10: warmNum
                "\"SOURCE\" INTEGER NOT NULL ," + // 11: source
                "\"SORT\" INTEGER NOT NULL ," + // 12: sort
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 13: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 14: updatedAt
                "\"PHOTO_URL\" TEXT," + // 15: photoUrl
                "\"NICKNAME\" TEXT," + // 16: nickname
                "\"GENDER\" TEXT," + // 17: gender
                "\"IS_MENTOR_ANCHOR\" TEXT," + // 18: isMentorAnchor
                "\"TIME_STR\" TEXT," + // 19: timeStr
                "\"HAS_READ\" INTEGER NOT NULL ," + // 20: hasRead
                "\"HAS_WARM\" INTEGER NOT NULL ," + // 21: hasWarm
                "\"COMMENT_LIST\" TEXT);"); // 22: commentList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is absent, SQLite rejects the DROP and execSQL
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_QUESTIONS_V2_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineQuestionsV2Bean entity) {
        // Clearing resets every parameter to NULL, so a null String or list field skipped below is
        // stored as NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
        // The int getters widen to long for bindLong, and because their Property types are
        // primitive they are bound every time, with no null check.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // The parameter index is always the Property ordinal plus one: AUDIO_LENGTH is ordinal 4
        // and is bound at parameter 5.
        stmt.bindLong(5, entity.getAudioLength());

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
        stmt.bindLong(7, entity.getAnonymous());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getReadNum());
        stmt.bindLong(10, entity.getCommentsNum());
        stmt.bindLong(11, entity.getWarmNum());
        stmt.bindLong(12, entity.getSource());
        stmt.bindLong(13, entity.getSort());
        stmt.bindLong(14, entity.getCreatedAt());
        stmt.bindLong(15, entity.getUpdatedAt());

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(16, photoUrl);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(17, nickname);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }

        String isMentorAnchor = entity.getIsMentorAnchor();
        if (isMentorAnchor != null) {
            stmt.bindString(19, isMentorAnchor);
        }

        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(20, timeStr);
        }
        // Example: hasRead true binds 1 at parameter 21, and readEntity's getShort(offset + 20) !=
        // 0 turns that stored 1 back into true.
        stmt.bindLong(21, entity.getHasRead() ? 1L : 0L);
        stmt.bindLong(22, entity.getHasWarm() ? 1L : 0L);

        List<CommentList> commentList = entity.getCommentList();
        if (commentList != null) {
            // Only a null list is left as NULL; an empty list still goes through the converter and
            // is stored as whatever text it produces.
            stmt.bindString(23, commentListConverter.toJsonString(commentList));
        }
    }

    // Does the same bindings as the DatabaseStatement overload above, but on Android's
    // SQLiteStatement; an edit to one must be repeated in the other.
    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineQuestionsV2Bean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getAudioLength());

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
        stmt.bindLong(7, entity.getAnonymous());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getReadNum());
        stmt.bindLong(10, entity.getCommentsNum());
        stmt.bindLong(11, entity.getWarmNum());
        stmt.bindLong(12, entity.getSource());
        stmt.bindLong(13, entity.getSort());
        stmt.bindLong(14, entity.getCreatedAt());
        stmt.bindLong(15, entity.getUpdatedAt());

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(16, photoUrl);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(17, nickname);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }

        String isMentorAnchor = entity.getIsMentorAnchor();
        if (isMentorAnchor != null) {
            stmt.bindString(19, isMentorAnchor);
        }

        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(20, timeStr);
        }
        stmt.bindLong(21, entity.getHasRead() ? 1L : 0L);
        stmt.bindLong(22, entity.getHasWarm() ? 1L : 0L);

        List<CommentList> commentList = entity.getCommentList();
        if (commentList != null) {
            stmt.bindString(23, commentListConverter.toJsonString(commentList));
        }
    }

    // With no primary key there is no key column to read, so this returns null whatever the row
    // holds.
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public OnlineQuestionsV2Bean readEntity(Cursor cursor, int offset) {
        // offset marks where this table's columns start in the cursor row, and each field sits at
        // offset plus its Property ordinal. Only TEXT columns are checked with isNull; the integer
        // columns are NOT NULL in the schema, so getInt and getLong read them directly. A NULL
        // COMMENT_LIST gives a null list instead of being parsed.
        OnlineQuestionsV2Bean entity = new OnlineQuestionsV2Bean(
                cursor.getInt(offset + 0), // id
                cursor.getInt(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getInt(offset + 4), // audioLength
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioUrl
                cursor.getInt(offset + 6), // anonymous
                cursor.getInt(offset + 7), // status
                cursor.getInt(offset + 8), // readNum
                cursor.getInt(offset + 9), // commentsNum
                cursor.getInt(offset + 10), // warmNum
                cursor.getInt(offset + 11), // source
                cursor.getInt(offset + 12), // sort
                cursor.getLong(offset + 13), // createdAt
                cursor.getLong(offset + 14), // updatedAt
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // photoUrl
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // nickname
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // gender
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // isMentorAnchor
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // timeStr
                cursor.getShort(offset + 20) != 0, // hasRead
                cursor.getShort(offset + 21) != 0, // hasWarm
                cursor.isNull(offset + 22) ? null : commentListConverter.parseList(cursor.getString(offset + 22)) // commentList
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OnlineQuestionsV2Bean entity, int offset) {
        // Refreshes an existing entity in place, using the same positions and null handling as the
        // constructing readEntity above; a field added there must be added here as well.
        entity.setId(cursor.getInt(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioLength(cursor.getInt(offset + 4));
        entity.setAudioUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnonymous(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setReadNum(cursor.getInt(offset + 8));
        entity.setCommentsNum(cursor.getInt(offset + 9));
        entity.setWarmNum(cursor.getInt(offset + 10));
        entity.setSource(cursor.getInt(offset + 11));
        entity.setSort(cursor.getInt(offset + 12));
        // The timestamps are read with getLong to match the long values bound at parameters 14 and
        // 15.
        entity.setCreatedAt(cursor.getLong(offset + 13));
        entity.setUpdatedAt(cursor.getLong(offset + 14));
        entity.setPhotoUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNickname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGender(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsMentorAnchor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTimeStr(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Any nonzero stored value reads as true, so a row holding 2 in HAS_READ still gives
        // hasRead true.
        entity.setHasRead(cursor.getShort(offset + 20) != 0);
        entity.setHasWarm(cursor.getShort(offset + 21) != 0);
        // A NULL column gives a null list rather than an empty one, which matches bindValues
        // leaving the column NULL for a null list.
        entity.setCommentList(cursor.isNull(offset + 22) ? null : commentListConverter.parseList(cursor.getString(offset + 22)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OnlineQuestionsV2Bean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(OnlineQuestionsV2Bean entity) {
        // Returns null for every entity, since the table defines no key to identify a stored row.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OnlineQuestionsV2Bean entity) {
        // Always false, even right after an insert, because updateKeyAfterInsert discards the row
        // id instead of storing it on the entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
