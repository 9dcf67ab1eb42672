/*
 * Drives MentorListPresenter against ListView, a minimal view, to check how sorts and filters
 * shape the mentor listing from StandInServer. reload clears the view's last result and passes
 * keyword, ages, gender, repurchase and average-time flags, price order and expertise to
 * setFilters. It then reloads, waits for onMentorsRefreshed and returns the mentors' names in
 * order. The refresh and load-more error callbacks throw, so a failed request surfaces as an
 * AssertionError.
 */
package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.consult.contract.MentorListContract;
import com.quanevan.cheese.module.consult.presenter.MentorListPresenter;
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.index.bean.CustomerSayBase;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules under the mentor list: each sort of the mentor list's sort panel and each gender, age and
 * direction filter reaches the listing, and paging carries the same filters on.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorListRulesTest {
    /**
     * An empty immutable list, passed where no age or expertise filter is wanted.
     */
    private static final List<String> NONE = Collections.emptyList();

    private final ListView view = new ListView();
    private final MentorListPresenter presenter = new MentorListPresenter();

    @Before
    public void setUp() {
        RetrofitClient.setBaseUrl(StandInServer.start().baseUrl());
        presenter.attachView(view);
    }

    @Test
    public void eachSortOrdersTheMentors() {
        // With no filters the order is 林, 周, 陈; price "asc" puts 陈 first and "desc" puts 周 first.
        assertEquals(Arrays.asList("林老师", "周老师", "陈老师"), reload("", NONE, -1, false, false, "", NONE));
        assertEquals(Arrays.asList("陈老师", "林老师", "周老师"), reload("", NONE, -1, false, false, "asc", NONE));
        assertEquals(Arrays.asList("周老师", "林老师", "陈老师"), reload("", NONE, -1, false, false, "desc", NONE));
        // With these three mentors, the repurchase flag and the average-time flag each give the
        // same order as price descending.
        assertEquals(Arrays.asList("周老师", "林老师", "陈老师"), reload("", NONE, -1, true, false, "", NONE));
        assertEquals(Arrays.asList("周老师", "林老师", "陈老师"), reload("", NONE, -1, false, true, "", NONE));
    }

    @Test
    public void genderAgeDirectionAndKeywordFiltersNarrowTheList() {
        // Gender 2 keeps 林 and 陈; adding age 8 leaves only 林, so separate filters narrow the list
        // together.
        assertEquals(Arrays.asList("林老师", "陈老师"), reload("", NONE, 2, false, false, "", NONE));
        assertEquals(Collections.singletonList("林老师"), reload("", Collections.singletonList("8"), 2, false, false, "", NONE));
        // Ages 7 and 9 together match 周 and 陈, so several values within one filter widen that
        // filter.
        assertEquals(Arrays.asList("周老师", "陈老师"), reload("", Arrays.asList("7", "9"), -1, false, false, "", NONE));
        // Expertise values 1 and 4 together keep 林 and 周.
        assertEquals(Arrays.asList("林老师", "周老师"), reload("", NONE, -1, false, false, "", Arrays.asList("1", "4")));
        // The keyword 亲子 matches only 陈.
        assertEquals(Collections.singletonList("陈老师"), reload("亲子", NONE, -1, false, false, "", NONE));
    }

    @Test
    public void loadingMoreAsksForTheNextPageOfTheSameListing() {
        // The first page is loaded under the gender filter, so loadMoreMentors must reuse that
        // filter for the next page.
        assertEquals(Arrays.asList("林老师", "陈老师"), reload("", NONE, 2, false, false, "", NONE));
        presenter.loadMoreMentors();
        UiTestSupport.await(() -> view.more != null);
        // Only two mentors match, so the next page comes back empty instead of repeating the
        // first.
        assertTrue(view.more.isEmpty());
    }

    private List<String> reload(String keyword, List<String> ages, int gender, boolean repurchase, boolean avgTime, String price, List<String> expertise) {
        // Reset to null first so the wait sees the result of this reload.
        view.mentors = null;
        presenter.setFilters(keyword, ages, gender, repurchase, avgTime, price, expertise);
        presenter.reloadMentors();
        UiTestSupport.await(() -> view.mentors != null);
        List<String> names = new ArrayList<>();
        for (MentorsV2Bean mentor : view.mentors) {
            names.add(mentor.getRealName());
        }
        return names;
    }

    /**
     * The mentor list page as the presenter sees it.
     */
    private static final class ListView extends QuietView implements MentorListContract.MentorListView {
        /**
         * Set by onMentorsRefreshed to the latest refreshed page; it stays null until that
         * callback runs.
         */
        List<MentorsV2Bean> mentors;
        /**
         * Set by onMentorsLoadMoreSuccess to the latest load-more page; it stays null until that
         * callback runs.
         */
        List<MentorsV2Bean> more;

        @Override public void onMentorsRefreshed(List<MentorsV2Bean> list) { mentors = list; }
        @Override public void onMentorsLoadMoreSuccess(List<MentorsV2Bean> list) { more = list; }
        @Override public void setBanners(List<HeartIndexBanner> banners) { }
        @Override public void onAreasLoaded(List<AreasExpertiseStrategyBean> areas) { }
        @Override public void onMentorsLoadFailed() { }
        /**
         * Refresh and load-more errors throw with their cause, while onMentorsLoadFailed is
         * ignored.
         */
        @Override public void onMentorsRefreshError(Throwable t) { throw new AssertionError(t); }
        @Override public void onMentorsLoadMoreError(Throwable t) { throw new AssertionError(t); }
        @Override public void onCustomerSaysLoaded(CustomerSayBase data) { }
        @Override public void onCustomerLoaded(CustomerBean customer) { }
    }
}
