package com.quanevan.cheese.dao;

import com.quanevan.cheese.db.entity.IMGroupMessagePush;
import com.quanevan.cheese.db.entity.TIMSoundMsgReadBean;
import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.home.model.RadioSearchHistory;
import com.quanevan.cheese.home.model.UserProfile;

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

    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig discoverSearchHistoryDaoConfig;
    private final DaoConfig radioSearchHistoryDaoConfig;
    private final DaoConfig tIMSoundMsgReadDaoConfig;
    private final DaoConfig iMGroupMessagePushDaoConfig;

    private final UserProfileDao userProfileDao;
    private final DiscoverSearchHistoryDao discoverSearchHistoryDao;
    private final RadioSearchHistoryDao radioSearchHistoryDao;
    private final TIMSoundMsgReadDao tIMSoundMsgReadDao;
    private final IMGroupMessagePushDao iMGroupMessagePushDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userProfileDaoConfig = daoConfigMap.get(UserProfileDao.class).clone();
        userProfileDaoConfig.initIdentityScope(type);
        userProfileDao = new UserProfileDao(userProfileDaoConfig, this);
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
    }

    public void clear() {
        userProfileDaoConfig.clearIdentityScope();
        discoverSearchHistoryDaoConfig.clearIdentityScope();
        radioSearchHistoryDaoConfig.clearIdentityScope();
        tIMSoundMsgReadDaoConfig.clearIdentityScope();
        iMGroupMessagePushDaoConfig.clearIdentityScope();
    }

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
}
