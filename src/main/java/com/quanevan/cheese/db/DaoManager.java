/*
 * Keeps a single DaoManager per Application that ApplicationHolder reports; its constructor opens
 * or creates the "cheese.db" file and starts one DaoSession. Every DAO getter reads from that one
 * session, so all callers share its DAOs until the held Application changes and getInstance builds
 * a new manager.
 */
package com.quanevan.cheese.db;

import android.app.Application;

import com.quanevan.cheese.dao.DaoMaster;
import com.quanevan.cheese.dao.DaoSession;
import com.quanevan.cheese.dao.UserProfileDao;
import com.quanevan.cheese.dao.DiscoverSearchHistoryDao;
import com.quanevan.cheese.dao.RadioSearchHistoryDao;
import com.quanevan.cheese.dao.TIMSoundMsgReadDao;
import com.quanevan.cheese.dao.IMGroupMessagePushDao;
import com.quanevan.cheese.dao.MentorListDataEntryDao;
import com.quanevan.cheese.dao.IndexV2DataEntryDao;
import com.quanevan.cheese.dao.MediaPlayHistoryEntryDao;
import com.quanevan.cheese.utils.ApplicationHolder;

/**
 * The app's one database ("cheese.db") and its DAOs, opened on first use.
 */
public final class DaoManager {

    private static final String DB_NAME = "cheese.db";

    private static DaoManager instance;

    private final Application application;
    private final DaoSession daoSession;

    private DaoManager(Application application) {
        this.application = application;
        // Opening the writable database happens here in the constructor, so the first getInstance
        // call does the disk work on whichever thread calls it.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(application, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The database of the application that ApplicationHolder holds, opened on the first call.
     */
    public static DaoManager getInstance() {
        // The application is read before taking the lock, and the comparison below is by
        // reference, so any different Application object rebuilds the manager and its session.
        Application application = ApplicationHolder.getApplication();
        synchronized (DaoManager.class) {
            if (instance == null || instance.application != application) {
                instance = new DaoManager(application);
            }
            return instance;
        }
    }

    /**
     * Returns the UserProfileDao although the method name says user; the other getters each return
     * the DAO named in their own method name.
     */
    public UserProfileDao getUserDao() {
        return daoSession.getUserProfileDao();
    }

    public DiscoverSearchHistoryDao getDiscoverSearchHistoryDao() {
        return daoSession.getDiscoverSearchHistoryDao();
    }

    public RadioSearchHistoryDao getRadioSearchHistoryDao() {
        return daoSession.getRadioSearchHistoryDao();
    }

    public TIMSoundMsgReadDao getTIMSoundMsgReadDao() {
        return daoSession.getTIMSoundMsgReadDao();
    }

    public IMGroupMessagePushDao getIMGroupMessagePushDao() {
        return daoSession.getIMGroupMessagePushDao();
    }

    public MentorListDataEntryDao getMentorListDataEntryDao() {
        return daoSession.getMentorListDataEntryDao();
    }

    public IndexV2DataEntryDao getIndexV2DataEntryDao() {
        return daoSession.getIndexV2DataEntryDao();
    }

    public MediaPlayHistoryEntryDao getMediaPlayHistoryEntryDao() {
        return daoSession.getMediaPlayHistoryEntryDao();
    }
}
