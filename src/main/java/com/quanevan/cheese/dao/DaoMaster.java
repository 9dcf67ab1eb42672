/*
 * One DaoMaster wraps one open database, and its constructor registers a DaoConfig for each DAO
 * class in the inherited config map. newSession passes that map to DaoSession, which clones each
 * entry. OpenHelper is the SQLiteOpenHelper side: Android calls onCreate on a new file and
 * onUpgrade when the stored version is below SCHEMA_VERSION. Every table must appear in
 * createAllTables, dropAllTables and the constructor alike, or a session lookup finds no config
 * for it.
 */
package com.quanevan.cheese.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the app's tables and opens DaoSessions on them. A schema change drops and recreates the
 * tables: they hold only the signed-in user and caches.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * This version is stored in the database file, and raising it makes OpenHelper.onUpgrade drop
     * every table on existing installs, signed-in user included.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserProfileDao.createTable(db, ifNotExists);
        DiscoverSearchHistoryDao.createTable(db, ifNotExists);
        RadioSearchHistoryDao.createTable(db, ifNotExists);
        TIMSoundMsgReadDao.createTable(db, ifNotExists);
        IMGroupMessagePushDao.createTable(db, ifNotExists);
        MentorListDataEntryDao.createTable(db, ifNotExists);
        IndexV2DataEntryDao.createTable(db, ifNotExists);
        MediaPlayHistoryEntryDao.createTable(db, ifNotExists);
        OnlineQuestionsV2BeanDao.createTable(db, ifNotExists);
    }

    /**
     * ifExists true lets the drop pass when a table was never created, which onUpgrade needs for
     * tables added after the file was first made.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserProfileDao.dropTable(db, ifExists);
        DiscoverSearchHistoryDao.dropTable(db, ifExists);
        RadioSearchHistoryDao.dropTable(db, ifExists);
        TIMSoundMsgReadDao.dropTable(db, ifExists);
        IMGroupMessagePushDao.dropTable(db, ifExists);
        MentorListDataEntryDao.dropTable(db, ifExists);
        IndexV2DataEntryDao.dropTable(db, ifExists);
        MediaPlayHistoryEntryDao.dropTable(db, ifExists);
        OnlineQuestionsV2BeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserProfileDao.class);
        registerDaoClass(DiscoverSearchHistoryDao.class);
        registerDaoClass(RadioSearchHistoryDao.class);
        registerDaoClass(TIMSoundMsgReadDao.class);
        registerDaoClass(IMGroupMessagePushDao.class);
        registerDaoClass(MentorListDataEntryDao.class);
        registerDaoClass(IndexV2DataEntryDao.class);
        registerDaoClass(MediaPlayHistoryEntryDao.class);
        registerDaoClass(OnlineQuestionsV2BeanDao.class);
    }

    /**
     * With the Session scope, loading the same key twice in one session returns the same object
     * until DaoSession.clear is called.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because this runs only on a newly created file, where no table
            // can exist yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
