/*
 * Stores the six list fields of a HomeData object as one row, turning each list into JSON with
 * Gson on write and parsing it back with a type token on read. greenDAO calls bindValues to fill
 * insert and update statements, readKey and readEntity to build objects from cursors, and
 * updateKeyAfterInsert to copy the new row id into the object. Column position is the shared
 * contract: Property ordinal n is cursor column offset + n and statement parameter n + 1, so
 * createTable, Properties, bindValues and readEntity must change together.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.cheese.home.model.HomeData;
import com.quanevan.cheese.module.course.bean.CourseBaseBean;
import com.quanevan.cheese.module.index.bean.BannerListV2Bean;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.index.bean.GrowthStationV2Bean;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.module.index.bean.OnlineQuestionsV2Bean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps HomeData to INDEX_V2_DATA_ENTRY with a Long key in the "_id" column. Each list is stored as JSON
 * text; a null list is stored as SQL NULL and read back as null.
 */
public class IndexV2DataEntryDao extends AbstractDao<HomeData, Long> {

    /**
     * Must equal the quoted table name written into createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "INDEX_V2_DATA_ENTRY";

    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, key flag and column name; the
         * ordinal is the column's position in createTable and in readEntity's offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Banners = new Property(1, String.class, "banners", false, "BANNERS");
        public final static Property Dynamics = new Property(2, String.class, "dynamics", false, "DYNAMICS");
        public final static Property Articles = new Property(3, String.class, "articles", false, "ARTICLES");
        public final static Property AnchorRadios = new Property(4, String.class, "anchorRadios", false, "ANCHOR_RADIOS");
        public final static Property Mentors = new Property(5, String.class, "mentors", false, "MENTORS");
        public final static Property Courses = new Property(6, String.class, "courses", false, "COURSES");
    }

    /**
     * One Gson instance serves every bind and read of this DAO.
     */
    private final Gson gson = new Gson();

    /**
     * The type token keeps the element class, so fromJson rebuilds BannerListV2Bean objects rather
     * than Gson's generic map objects; each token below pairs with one column in readEntity.
     */
    private final Type bannersType = new TypeToken<List<BannerListV2Bean>>() {
    }.getType();
    private final Type dynamicsType = new TypeToken<List<OnlineQuestionsV2Bean>>() {
    }.getType();
    private final Type articlesType = new TypeToken<List<GrowthJournalV2Bean>>() {
    }.getType();
    private final Type anchorRadiosType = new TypeToken<List<GrowthStationV2Bean>>() {
    }.getType();
    private final Type mentorsType = new TypeToken<List<MentorsV2Bean>>() {
    }.getType();
    private final Type coursesType = new TypeToken<List<CourseBaseBean>>() {
    }.getType();

    public IndexV2DataEntryDao(DaoConfig config) {
        super(config);
    }

    public IndexV2DataEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any id ever used in the table, so a
        // deleted row's id is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"INDEX_V2_DATA_ENTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BANNERS\" TEXT,"  + // 1: banners
                "\"DYNAMICS\" TEXT,"  + // 2: dynamics
                "\"ARTICLES\" TEXT,"  + // 3: articles
                "\"ANCHOR_RADIOS\" TEXT,"  + // 4: anchorRadios
                "\"MENTORS\" TEXT,"  + // 5: mentors
                "\"COURSES\" TEXT);"); // 6: courses
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INDEX_V2_DATA_ENTRY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeData entity) {
        // Clearing first makes every parameter NULL, so a null list skipped below is written as
        // NULL instead of a value bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL and SQLite picks the id on insert.
            stmt.bindLong(1, id);
        }
        if (entity.getBanners() != null) {
            // An empty list is written as "[]" and reads back as an empty list, not null.
            stmt.bindString(2, gson.toJson(entity.getBanners()));
        }
        if (entity.getDynamics() != null) {
            stmt.bindString(3, gson.toJson(entity.getDynamics()));
        }
        if (entity.getArticles() != null) {
            stmt.bindString(4, gson.toJson(entity.getArticles()));
        }
        if (entity.getAnchorRadios() != null) {
            stmt.bindString(5, gson.toJson(entity.getAnchorRadios()));
        }
        if (entity.getMentors() != null) {
            stmt.bindString(6, gson.toJson(entity.getMentors()));
        }
        if (entity.getCourses() != null) {
            stmt.bindString(7, gson.toJson(entity.getCourses()));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android statement type; the two must
     * be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getBanners() != null) {
            stmt.bindString(2, gson.toJson(entity.getBanners()));
        }
        if (entity.getDynamics() != null) {
            stmt.bindString(3, gson.toJson(entity.getDynamics()));
        }
        if (entity.getArticles() != null) {
            stmt.bindString(4, gson.toJson(entity.getArticles()));
        }
        if (entity.getAnchorRadios() != null) {
            stmt.bindString(5, gson.toJson(entity.getAnchorRadios()));
        }
        if (entity.getMentors() != null) {
            stmt.bindString(6, gson.toJson(entity.getMentors()));
        }
        if (entity.getCourses() != null) {
            stmt.bindString(7, gson.toJson(entity.getCourses()));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; with offset 3 the id
        // comes from column 3 and banners from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeData readEntity(Cursor cursor, int offset) {
        HomeData entity = new HomeData();
        // Delegates to the in-place reader so both read paths fill fields the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Text that is not valid JSON for the list type makes Gson throw here, and the whole read
        // fails.
        entity.setBanners(cursor.isNull(offset + 1) ? null : gson.fromJson(cursor.getString(offset + 1), bannersType));
        entity.setDynamics(cursor.isNull(offset + 2) ? null : gson.fromJson(cursor.getString(offset + 2), dynamicsType));
        entity.setArticles(cursor.isNull(offset + 3) ? null : gson.fromJson(cursor.getString(offset + 3), articlesType));
        entity.setAnchorRadios(cursor.isNull(offset + 4) ? null : gson.fromJson(cursor.getString(offset + 4), anchorRadiosType));
        entity.setMentors(cursor.isNull(offset + 5) ? null : gson.fromJson(cursor.getString(offset + 5), mentorsType));
        entity.setCourses(cursor.isNull(offset + 6) ? null : gson.fromJson(cursor.getString(offset + 6), coursesType));
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeData entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid equals _id, so the object now holds the key
        // that later updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HomeData entity) {
        // Expects a non-null entity; a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because updateKeyAfterInsert and readEntity write into existing HomeData objects
        // through their setters.
        return true;
    }
}
