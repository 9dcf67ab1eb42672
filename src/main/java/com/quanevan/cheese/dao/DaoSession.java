/*
 * DaoMaster.newSession builds this from the shared config map. For each table it clones that
 * table's DaoConfig, gives the clone its own identity scope, builds the DAO on it and registers
 * the DAO under its entity class. The clones keep this session's cached entities apart from any
 * other session built on the same map. Registration lets the inherited generic calls such as
 * insert(entity) or load(Class, key) find the DAO by the entity's class. clear drops the cached
 * objects, so later loads read the database again.
 */
package com.quanevan.cheese.dao;

import com.quanevan.cheese.db.entity.IMGroupMessagePush;
import com.quanevan.cheese.db.entity.TIMSoundMsgReadBean;
import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.home.model.ExpertHomeData;
import com.quanevan.cheese.home.model.HomeData;
import com.quanevan.cheese.home.model.MediaItem;
import com.quanevan.cheese.home.model.RadioSearchHistory;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.index.bean.OnlineQuestionsV2Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per table of the app's database, all sharing its identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are kept so clear can empty each table's identity scope, and the DAOs below are built
     * on these same clones.
     */
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig discoverSearchHistoryDaoConfig;
    private final DaoConfig radioSearchHistoryDaoConfig;
    private final DaoConfig tIMSoundMsgReadDaoConfig;
    private final DaoConfig iMGroupMessagePushDaoConfig;
    private final DaoConfig mentorListDataEntryDaoConfig;
    private final DaoConfig indexV2DataEntryDaoConfig;
    private final DaoConfig mediaPlayHistoryEntryDaoConfig;
    private final DaoConfig onlineQuestionsV2BeanDaoConfig;

    private final UserProfileDao userProfileDao;
    private final DiscoverSearchHistoryDao discoverSearchHistoryDao;
    private final RadioSearchHistoryDao radioSearchHistoryDao;
    private final TIMSoundMsgReadDao tIMSoundMsgReadDao;
    private final IMGroupMessagePushDao iMGroupMessagePushDao;
    private final MentorListDataEntryDao mentorListDataEntryDao;
    private final IndexV2DataEntryDao indexV2DataEntryDao;
    private final MediaPlayHistoryEntryDao mediaPlayHistoryEntryDao;
    private final OnlineQuestionsV2BeanDao onlineQuestionsV2BeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone then throws.
        // The clone matters because calling initIdentityScope on the shared entry would replace
        // the scope of every other session built from the same map.
        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        // With IdentityScopeType.Session, loaded UserProfile rows are cached by key for this
        // session; with IdentityScopeType.None, each load builds a new object.
        userProfileDaoConfig.initIdentityScope(type);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
        // The entity class is the lookup key for generic session calls, so session.insert(user) on
        // a UserProfile reaches userProfileDao.
        registerDao(UserProfile.class, userProfileDao);

        discoverSearchHistoryDaoConfig = daoConfigMap.get(DiscoverSearchHistoryDao.class).clone();
        discoverSearchHistoryDaoConfig.initIdentityScope(type);
        discoverSearchHistoryDao = new DiscoverSearchHistoryDao(discoverSearchHistoryDaoConfig, this);
        registerDao(DiscoverSearchHistory.class, discoverSearchHistoryDao);

        radioSearchHistoryDaoConfig = daoConfigMap.get(RadioSearchHistoryDao.class).clone();
        radioSearchHistoryDaoConfig.initIdentityScope(type);
        radioSearchHistoryDao = new RadioSearchHistoryDao(radioSearchHistoryDaoConfig, this);
        registerDao(RadioSearchHistory.class, radioSearchHistoryDao);

        tIMSoundMsgReadDaoConfig = daoConfigMap.get(TIMSoundMsgReadDao.class).clone();
        tIMSoundMsgReadDaoConfig.initIdentityScope(type);
        tIMSoundMsgReadDao = new TIMSoundMsgReadDao(tIMSoundMsgReadDaoConfig, this);
        registerDao(TIMSoundMsgReadBean.class, tIMSoundMsgReadDao);

        iMGroupMessagePushDaoConfig = daoConfigMap.get(IMGroupMessagePushDao.class).clone();
        iMGroupMessagePushDaoConfig.initIdentityScope(type);
        iMGroupMessagePushDao = new IMGroupMessagePushDao(iMGroupMessagePushDaoConfig, this);
        registerDao(IMGroupMessagePush.class, iMGroupMessagePushDao);

        mentorListDataEntryDaoConfig = daoConfigMap.get(MentorListDataEntryDao.class).clone();
        mentorListDataEntryDaoConfig.initIdentityScope(type);
        mentorListDataEntryDao = new MentorListDataEntryDao(mentorListDataEntryDaoConfig, this);
        // Here the entity class and the DAO name differ: an ExpertHomeData passed to a generic
        // session call goes to MentorListDataEntryDao.
        registerDao(ExpertHomeData.class, mentorListDataEntryDao);

        indexV2DataEntryDaoConfig = daoConfigMap.get(IndexV2DataEntryDao.class).clone();
        indexV2DataEntryDaoConfig.initIdentityScope(type);
        indexV2DataEntryDao = new IndexV2DataEntryDao(indexV2DataEntryDaoConfig, this);
        // Likewise, a HomeData passed to a generic session call goes to IndexV2DataEntryDao.
        registerDao(HomeData.class, indexV2DataEntryDao);

        mediaPlayHistoryEntryDaoConfig = daoConfigMap.get(MediaPlayHistoryEntryDao.class).clone();
        mediaPlayHistoryEntryDaoConfig.initIdentityScope(type);
        mediaPlayHistoryEntryDao = new MediaPlayHistoryEntryDao(mediaPlayHistoryEntryDaoConfig, this);
        // And a MediaItem goes to MediaPlayHistoryEntryDao.
        registerDao(MediaItem.class, mediaPlayHistoryEntryDao);

        onlineQuestionsV2BeanDaoConfig = daoConfigMap.get(OnlineQuestionsV2BeanDao.class).clone();
        onlineQuestionsV2BeanDaoConfig.initIdentityScope(type);
        onlineQuestionsV2BeanDao = new OnlineQuestionsV2BeanDao(onlineQuestionsV2BeanDaoConfig, this);
        registerDao(OnlineQuestionsV2Bean.class, onlineQuestionsV2BeanDao);
    }

    /**
     * This empties the cached objects of all nine tables but leaves the database rows untouched.
     * Objects callers already hold stay as they are, but the next load builds new ones.
     */
    public void clear() {
        userProfileDaoConfig.clearIdentityScope();
        discoverSearchHistoryDaoConfig.clearIdentityScope();
        radioSearchHistoryDaoConfig.clearIdentityScope();
        tIMSoundMsgReadDaoConfig.clearIdentityScope();
        iMGroupMessagePushDaoConfig.clearIdentityScope();
        mentorListDataEntryDaoConfig.clearIdentityScope();
        indexV2DataEntryDaoConfig.clearIdentityScope();
        mediaPlayHistoryEntryDaoConfig.clearIdentityScope();
        onlineQuestionsV2BeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so every caller of one session
     * shares its identity scope.
     */
    public UserProfileDao getUserProfileDao() {
        return userProfileDao;
    }

    public DiscoverSearchHistoryDao getDiscoverSearchHistoryDao() {
        return discoverSearchHistoryDao;
    }

    public RadioSearchHistoryDao getRadioSearchHistoryDao() {
        return radioSearchHistoryDao;
    }

    public TIMSoundMsgReadDao getTIMSoundMsgReadDao() {
        return tIMSoundMsgReadDao;
    }

    public IMGroupMessagePushDao getIMGroupMessagePushDao() {
        return iMGroupMessagePushDao;
    }

    public MentorListDataEntryDao getMentorListDataEntryDao() {
        return mentorListDataEntryDao;
    }

    public IndexV2DataEntryDao getIndexV2DataEntryDao() {
        return indexV2DataEntryDao;
    }

    public MediaPlayHistoryEntryDao getMediaPlayHistoryEntryDao() {
        return mediaPlayHistoryEntryDao;
    }

    /**
     * A table added to DaoMaster needs its own config field, DAO field, construction block, clear
     * line and getter here as well.
     */
    public OnlineQuestionsV2BeanDao getOnlineQuestionsV2BeanDao() {
        return onlineQuestionsV2BeanDao;
    }
}
