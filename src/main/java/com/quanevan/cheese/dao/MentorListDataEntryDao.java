/*
 * Maps ExpertHomeData objects to a three-column SQLite table through greenDAO's AbstractDao, keyed
 * by a nullable Long row id. On write, bindValues turns the entity's two bean lists into JSON text
 * with the two converters and binds that text next to the id. On read, readEntity hands the same
 * text back to the same converters to rebuild the lists, so what each converter writes must be
 * what it can parse. After an insert, the row id SQLite assigned is copied back onto the entity.
 */
package com.quanevan.cheese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.cheese.db.AreasExpertiseStrategyConverter;
import com.quanevan.cheese.db.CustomerSayConverter;
import com.quanevan.cheese.home.model.ExpertHomeData;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.index.bean.CustomerSayBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings({"unchecked", "restriction"})
public class MentorListDataEntryDao extends AbstractDao<ExpertHomeData, Long> {

    public static final String TABLENAME = "MENTOR_LIST_DATA_ENTRY";

    /**
     * Properties of entity ExpertHomeData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position within the cursor row and one less than
         * its statement parameter index: CUSTOMER_SAY is ordinal 1, is bound at parameter 2 and is
         * read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerSay = new Property(1, String.class, "customerSay", false, "CUSTOMER_SAY");
        public final static Property BeGood = new Property(2, String.class, "beGood", false, "BE_GOOD");
    }

    // These converters are shared by both bindValues overloads and both readEntity overloads, so a
    // change to either JSON format affects writing and reading alike.
    private final CustomerSayConverter customerSayConverter = new CustomerSayConverter();
    private final AreasExpertiseStrategyConverter beGoodConverter = new AreasExpertiseStrategyConverter();

    public MentorListDataEntryDao(DaoConfig config) {
        super(config);
    }

    public MentorListDataEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite choose a new id when _id is bound as NULL, and it
        // never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"MENTOR_LIST_DATA_ENTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_SAY\" TEXT," + // 1: customerSay
                "\"BE_GOOD\" TEXT);"); // 2: beGood
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENTOR_LIST_DATA_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpertHomeData entity) {
        // Clearing resets every parameter to NULL, so a field skipped below, such as a null list,
        // is stored as NULL rather than as a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL so the database assigns one, which updateKeyAfterInsert then
        // writes back to the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        List<CustomerSayBean> customerSays = entity.getCustomerSays();
        if (customerSays != null){
            stmt.bindString(2, customerSayConverter.toJsonString(customerSays));
        }

        List<AreasExpertiseStrategyBean> expertiseStrategies = entity.getExpertiseStrategies();
        if (expertiseStrategies != null) {
            stmt.bindString(3, beGoodConverter.toJsonString(expertiseStrategies));
        }
    }

    // Does the same binding as the DatabaseStatement overload above, but on Android's
    // SQLiteStatement; the two must change together.
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpertHomeData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        List<CustomerSayBean> customerSays = entity.getCustomerSays();
        if (customerSays != null){
            stmt.bindString(2, customerSayConverter.toJsonString(customerSays));
        }

        List<AreasExpertiseStrategyBean> expertiseStrategies = entity.getExpertiseStrategies();
        if (expertiseStrategies != null) {
            stmt.bindString(3, beGoodConverter.toJsonString(expertiseStrategies));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column within the cursor row, so the key
        // column 0 sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ExpertHomeData readEntity(Cursor cursor, int offset) {
        // A NULL text column becomes a null list without calling the converter, which mirrors
        // bindValues leaving the column NULL for a null list.
        ExpertHomeData entity = new ExpertHomeData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : customerSayConverter.parseList(cursor.getString(offset + 1)), // customerSay
                cursor.isNull(offset + 2) ? null : beGoodConverter.parseList(cursor.getString(offset + 2)) // beGood
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ExpertHomeData entity, int offset) {
        // Fills an existing entity in place, using the same column positions and null handling as
        // the constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerSays(cursor.isNull(offset + 1) ? null : customerSayConverter.parseList(cursor.getString(offset + 1)));
        entity.setExpertiseStrategies(cursor.isNull(offset + 2) ? null : beGoodConverter.parseList(cursor.getString(offset + 2)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ExpertHomeData entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 ends with id 7,
        // and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ExpertHomeData entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ExpertHomeData entity) {
        // An entity counts as keyed only once its id is non-null, for example after an insert or
        // after being read back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
