/*
 * Round-trips entities through the DaoManager's DAOs on the Robolectric database to pin the column
 * mapping and uniqueness rules the app depends on. It covers the user row's field aliases,
 * search-history order and delete by key, one sound-read row per uuid, the list fields of a cached
 * mentor page, and one play-history row per album. setUp hands the Robolectric application to
 * ApplicationHolder before any DAO is requested. Most tests call detachAll before reading, so
 * results come from the database and not from the DAO's identity cache.
 */
package com.quanevan.cheese.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanevan.cheese.dao.DiscoverSearchHistoryDao;
import com.quanevan.cheese.dao.MediaPlayHistoryEntryDao;
import com.quanevan.cheese.dao.TIMSoundMsgReadDao;
import com.quanevan.cheese.db.entity.TIMSoundMsgReadBean;
import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.home.model.ExpertHomeData;
import com.quanevan.cheese.home.model.MediaItem;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.utils.ApplicationHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedUserIsReadBackUnderTheNamesTheAppReadsItBy() {
        UserProfile user = new UserProfile();
        user.setId(42L);
        user.setPhone("13800000000");
        user.setImAccount("im42");
        user.setRemark("sig-42");
        user.setType(1);
        user.setVipMember(true);
        user.setDiscount(8.5);
        user.setToken("Bearer course-token");
        user.setCustomerImAccount("service-1");
        // deleteAll runs first, so a user left by another test cannot upset the single-row
        // assertion below.
        DaoManager.getInstance().getUserDao().deleteAll();
        DaoManager.getInstance().getUserDao().insertOrReplace(user);
        // Without detachAll, loadAll could return the same cached object, and the assertions would
        // not prove that the values were stored.
        DaoManager.getInstance().getUserDao().detachAll();

        List<UserProfile> users = DaoManager.getInstance().getUserDao().loadAll();
        assertEquals(1, users.size());
        UserProfile stored = users.get(0);
        assertEquals(Long.valueOf(42L), stored.getId());
        assertEquals("13800000000", stored.getPhone());
        // Values are written under one name and read under another. Remark comes back as
        // getUserSig, type 1 as isAnchor, vipMember as isVip, the token as both getAuthorization
        // and getCity, and customerImAccount as getCustomerServiceAccount.
        assertEquals("sig-42", stored.getUserSig());
        assertTrue(stored.isAnchor());
        assertTrue(stored.isVip());
        assertEquals(8.5, stored.getDiscount(), 0.0);
        assertEquals("Bearer course-token", stored.getAuthorization());
        assertEquals("Bearer course-token", stored.getCity());
        assertEquals("service-1", stored.getCustomerServiceAccount());
        // The notification setting was never set, so true here is what a new row reads by default.
        assertTrue(stored.isNotificationEnabled());
    }

    @Test
    public void searchHistoryListsNewestFirstAndDeletesByKey() {
        DiscoverSearchHistoryDao dao = DaoManager.getInstance().getDiscoverSearchHistoryDao();
        for (String keyword : new String[]{"anxiety", "sleep", "family"}) {
            DiscoverSearchHistory history = new DiscoverSearchHistory();
            history.setKeywords(keyword);
            dao.insertOrReplace(history);
        }
        // Ids grow with insertion order, so a descending id puts the last keyword first: family,
        // sleep, anxiety.
        List<DiscoverSearchHistory> list = dao.queryBuilder().orderDesc(DiscoverSearchHistoryDao.Properties.Id).list();
        assertEquals("family", list.get(0).getKeywords());
        assertEquals("anxiety", list.get(2).getKeywords());

        // Deleting the middle entry (sleep) by its id leaves family and anxiety, with anxiety
        // still last.
        dao.deleteByKey(list.get(1).getId());
        List<DiscoverSearchHistory> rest = dao.queryBuilder().orderDesc(DiscoverSearchHistoryDao.Properties.Id).list();
        assertEquals(2, rest.size());
        assertEquals("anxiety", rest.get(1).getKeywords());
    }

    @Test
    public void soundReadFlagIsOneRowPerUuid() {
        TIMSoundMsgReadDao dao = DaoManager.getInstance().getTIMSoundMsgReadDao();
        TIMSoundMsgReadBean unread = new TIMSoundMsgReadBean();
        unread.setUuid("sound-1");
        dao.insertOrReplace(unread);
        TIMSoundMsgReadBean read = new TIMSoundMsgReadBean();
        read.setUuid("sound-1");
        read.setRead(true);
        // The same uuid is written a second time. The row is replaced rather than added, so the
        // count stays 1 and the later read=true wins.
        dao.insertOrReplace(read);
        dao.detachAll();

        assertEquals(1, dao.count());
        assertTrue(dao.queryBuilder().where(TIMSoundMsgReadDao.Properties.Uuid.eq("sound-1")).unique().getRead());
        // For a uuid with no row, unique() gives null rather than throwing.
        assertNull(dao.queryBuilder().where(TIMSoundMsgReadDao.Properties.Uuid.eq("sound-2")).unique());
    }

    @Test
    public void cachedMentorPageKeepsItsListsAndANullListStaysNull() {
        AreasExpertiseStrategyBean area = new AreasExpertiseStrategyBean();
        area.setId("3");
        area.setTitle("情感");
        ExpertHomeData page = new ExpertHomeData();
        page.setExpertiseStrategies(Collections.singletonList(area));
        DaoManager.getInstance().getMentorListDataEntryDao().insertOrReplace(page);
        DaoManager.getInstance().getMentorListDataEntryDao().detachAll();

        // customerSays was never set. After the round trip it must come back as null rather than
        // an empty list, so readers still need a null check.
        ExpertHomeData stored = DaoManager.getInstance().getMentorListDataEntryDao().queryBuilder().limit(1).build().unique();
        assertEquals("情感", stored.getExpertiseStrategies().get(0).getTitle());
        assertEquals("3", stored.getExpertiseStrategies().get(0).getId());
        assertNull(stored.getCustomerSays());
    }

    @Test
    public void playHistoryKeepsOneRowPerAlbumWithTheLastRecordPlayed() {
        MediaPlayHistoryEntryDao dao = DaoManager.getInstance().getMediaPlayHistoryEntryDao();
        // Album 10 is played twice (record 101 at position 30, then 102 at 5) and album 20 once.
        // The query below expects two rows, so the second album-10 write replaces the first.
        dao.insertOrReplace(played(10L, 101L, 30L));
        dao.insertOrReplace(played(10L, 102L, 5L));
        dao.insertOrReplace(played(20L, 201L, 60L));
        dao.detachAll();

        List<MediaItem> history = dao.queryBuilder().where(MediaPlayHistoryEntryDao.Properties.MediaType.eq(1))
                .orderDesc(MediaPlayHistoryEntryDao.Properties.UpdateAt).list();
        assertEquals(2, history.size());
        assertEquals(201L, history.get(0).getMediaId());
        assertEquals(102L, history.get(1).getMediaId());
        assertEquals(5L, history.get(1).getUpdateTime());
    }

    /**
     * Builds a MediaItem through fromBean from server-shaped data. parentId is the album, id is
     * the record, mediaType is 1, and updateTime carries the play position passed in.
     */
    private static MediaItem played(long albumId, long recordId, long position) {
        MediaExtraJsonBean bean = new MediaExtraJsonBean();
        bean.setParentId(albumId);
        bean.setId(recordId);
        bean.setMediaType(1);
        MediaItem item = MediaItem.fromBean(bean);
        item.setUpdateTime(position);
        return item;
    }
}
