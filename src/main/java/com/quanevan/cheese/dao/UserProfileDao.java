/*
 * Persists UserProfile objects as sixteen-column rows: nullable text fields, an int type, a double
 * discount, two long counters and three booleans stored as 0 or 1. bindValues writes fields to
 * parameters 1 to 16 in the order of Properties, readEntity reads the same columns back from a
 * cursor offset, and updateKeyAfterInsert gives the object the row id SQLite picked when none was
 * supplied. Adding a field means adding it at the same position in Properties, createTable, both
 * bindValues overloads and readEntity.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.home.model.UserProfile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserProfile (the signed-in user) to USER_PROFILE with a Long key in the "_id" column.
 */
public class UserProfileDao extends AbstractDao<UserProfile, Long> {

    public static final String TABLENAME = "USER_PROFILE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        /**
         * Column names are double-quoted in createTable, so a name such as KEY is taken as an
         * identifier.
         */
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property ImAccount = new Property(3, String.class, "imAccount", false, "IM_ACCOUNT");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        /**
         * Primitive fields map to NOT NULL columns and are read without null checks.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Vip = new Property(6, boolean.class, "vip", false, "VIP");
        /**
         * discount is the only REAL column, bound with bindDouble and read with getDouble.
         */
        public final static Property Discount = new Property(7, double.class, "discount", false, "DISCOUNT");
        public final static Property Authorization = new Property(8, String.class, "authorization", false, "AUTHORIZATION");
        public final static Property CustomerServiceAccount = new Property(9, String.class, "customerServiceAccount", false, "CUSTOMER_SERVICE_ACCOUNT");
        public final static Property Nickname = new Property(10, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "AVATAR");
        public final static Property Fans = new Property(12, long.class, "fans", false, "FANS");
        public final static Property FollowCount = new Property(13, long.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property Diamond = new Property(14, boolean.class, "diamond", false, "DIAMOND");
        public final static Property NotificationEnabled = new Property(15, boolean.class, "notificationEnabled", false, "NOTIFICATION_ENABLED");
    }

    public UserProfileDao(DaoConfig config) {
        super(config);
    }

    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PHONE\" TEXT," + // 1: phone
                "\"KEY\" TEXT," + // 2: key
                "\"IM_ACCOUNT\" TEXT," + // 3: imAccount
                "\"REMARK\" TEXT," + // 4: remark
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"VIP\" INTEGER NOT NULL ," + // 6: vip
                "\"DISCOUNT\" REAL NOT NULL ," + // 7: discount
                "\"AUTHORIZATION\" TEXT," + // 8: authorization
                "\"CUSTOMER_SERVICE_ACCOUNT\" TEXT," + // 9: customerServiceAccount
                "\"NICKNAME\" TEXT," + // 10: nickname
                "\"AVATAR\" TEXT," + // 11: avatar
                "\"FANS\" INTEGER NOT NULL ," + // 12: fans
                "\"FOLLOW_COUNT\" INTEGER NOT NULL ," + // 13: followCount
                "\"DIAMOND\" INTEGER NOT NULL ," + // 14: diamond
                "\"NOTIFICATION_ENABLED\" INTEGER NOT NULL );"); // 15: notificationEnabled
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PROFILE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // Clearing first leaves each skipped text parameter NULL rather than a value from a
        // profile bound before.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getPhone());
        bindString(stmt, 3, entity.getKey());
        bindString(stmt, 4, entity.getImAccount());
        bindString(stmt, 5, entity.getRemark());
        // Parameter numbers run one ahead of Property ordinals: type has ordinal 5 and parameter
        // 6.
        stmt.bindLong(6, entity.getType());
        // Booleans become 1 or 0; a VIP profile binds 1 at parameter 7, which lands in cursor
        // column offset + 6.
        stmt.bindLong(7, entity.isVip() ? 1L : 0L);
        stmt.bindDouble(8, entity.getDiscount());
        bindString(stmt, 9, entity.getAuthorization());
        bindString(stmt, 10, entity.getCustomerServiceAccount());
        bindString(stmt, 11, entity.getNickname());
        bindString(stmt, 12, entity.getAvatar());
        stmt.bindLong(13, entity.getFans());
        stmt.bindLong(14, entity.getFollowCount());
        // The diamond flag is read through hasDiamond here and written back through setDiamond in
        // readEntity.
        stmt.bindLong(15, entity.hasDiamond() ? 1L : 0L);
        stmt.bindLong(16, entity.isNotificationEnabled() ? 1L : 0L);
    }

    /**
     * Keeps a null text field NULL, since binding null directly would throw.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Must bind exactly what the DatabaseStatement overload binds, at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getPhone());
        bindString(stmt, 3, entity.getKey());
        bindString(stmt, 4, entity.getImAccount());
        bindString(stmt, 5, entity.getRemark());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.isVip() ? 1L : 0L);
        stmt.bindDouble(8, entity.getDiscount());
        bindString(stmt, 9, entity.getAuthorization());
        bindString(stmt, 10, entity.getCustomerServiceAccount());
        bindString(stmt, 11, entity.getNickname());
        bindString(stmt, 12, entity.getAvatar());
        stmt.bindLong(13, entity.getFans());
        stmt.bindLong(14, entity.getFollowCount());
        stmt.bindLong(15, entity.hasDiamond() ? 1L : 0L);
        stmt.bindLong(16, entity.isNotificationEnabled() ? 1L : 0L);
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
    public UserProfile readEntity(Cursor cursor, int offset) {
        UserProfile entity = new UserProfile();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Columns are read in ordinal order from offset, the position of this entity's first
        // column in the cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        // getShort != 0 turns the stored flag back into a boolean, so the VIP profile stored as 1
        // reads back true.
        entity.setVip(cursor.getShort(offset + 6) != 0);
        entity.setDiscount(cursor.getDouble(offset + 7));
        entity.setAuthorization(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustomerServiceAccount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // fans and followCount are read with getLong to match their long fields.
        entity.setFans(cursor.getLong(offset + 12));
        entity.setFollowCount(cursor.getLong(offset + 13));
        entity.setDiamond(cursor.getShort(offset + 14) != 0);
        entity.setNotificationEnabled(cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // rowId is the _id value for this INTEGER PRIMARY KEY table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfile entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserProfile entity) {
        // Requires a non-null profile; a null id means not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
