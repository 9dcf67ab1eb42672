/*
 * Checks presenter behaviour without the real screens. Three minimal MVPActivity subclasses
 * implement the view contracts, record what their presenter hands them, and expose the presenter
 * the base class holds. Each test builds one, calls presenter methods, and waits on the recorded
 * fields. Pointing RetrofitClient at an unreachable address forces a request failure, and pointing
 * it back at the server's base URL restores normal replies. tearDown clears the user data that
 * login set.
 */
package com.quanevan.cheese.module.index;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.index.bean.JournalCategoryChildBean;
import com.quanevan.cheese.module.index.contract.CustomerContract;
import com.quanevan.cheese.module.index.contract.JournalListContract;
import com.quanevan.cheese.module.index.contract.PsychicsCircleContact;
import com.quanevan.cheese.module.index.presenter.CustomerPresenter;
import com.quanevan.cheese.module.index.presenter.JournalListPresenter;
import com.quanevan.cheese.module.index.presenter.PsychicsCirclePresenter;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the home jobs rest on, through their presenters against the stand-in server: journal
 * paging, the warm toggle of the 心理圈 posts, and the customer-service account of the home shell.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Kept for its base URL, which restores RetrofitClient after a forced failure.
        server = TestSession.start();
    }

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /** A journal tab as JournalChildFragment is to its presenter. */
    public static class JournalPage extends MVPActivity<JournalListPresenter> implements JournalListContract.JournalListView {
        JournalListPresenter presenter() {
            return presenter;
        }

        /**
         * Each refresh or "more" result is appended as one entry, so size counts deliveries and
         * each entry holds one page, including an empty page.
         */
        final List<List<GrowthJournalV2Bean>> pages = new ArrayList<>();
        /**
         * Counts failed first-page loads.
         */
        int refreshErrors;

        @Override
        protected int getLayoutId() {
            // A stock layout is enough, since this activity only hosts the presenter.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData2(android.os.Bundle savedInstanceState) {
        }

        @Override
        public void showRefreshData(List<GrowthJournalV2Bean> data) {
            pages.add(data);
        }

        @Override
        public void showMoreData(List<GrowthJournalV2Bean> data) {
            pages.add(data);
        }

        @Override
        public void finishRefreshing() {
        }

        @Override
        public void showRefreshError(Throwable e) {
            refreshErrors++;
        }

        @Override
        public void showMoreError(Throwable e) {
        }
    }

    @Test
    public void journalPagesFollowTheCategoryAndAFailedFirstPageIsAskedForAgain() {
        JournalPage page = Robolectric.buildActivity(JournalPage.class).setup().get();
        JournalCategoryChildBean anxiety = new JournalCategoryChildBean();
        anxiety.setParentId(1);
        anxiety.setId(11);
        // Selects category 11 under parent 1; the loads that follow request that category's
        // journals.
        page.presenter().loadJournals(anxiety);

        // Port 1 on loopback refuses connections, so this first-page request fails and
        // showRefreshError runs.
        RetrofitClient.setBaseUrl("http://127.0.0.1:1/");
        page.presenter().loadFirstPage();
        await(() -> page.refreshErrors == 1);
        // Restored before the next load so the retry reaches the server.
        RetrofitClient.setBaseUrl(server.baseUrl());

        // The failed first page left the page number at 1, so "next page" asks for page 1 again.
        page.presenter().loadNextPage();
        await(() -> page.pages.size() == 1);
        // The category's first page holds two journals, in the server's order.
        assertEquals(2, page.pages.get(0).size());
        assertEquals("焦虑来袭时的三个小练习", page.pages.get(0).get(0).getTitle());

        // Page 2 comes back empty, and it is still delivered as an empty entry rather than
        // skipped.
        page.presenter().loadNextPage();
        await(() -> page.pages.size() == 2);
        assertTrue(page.pages.get(1).isEmpty());
    }

    /** The 心理圈 tab as MentalCircleFragment is to its presenter. */
    public static class CirclePage extends MVPActivity<PsychicsCirclePresenter> implements PsychicsCircleContact.View {
        PsychicsCirclePresenter presenter() {
            return presenter;
        }

        /**
         * Stays null until delivered, so await can tell "not yet arrived" from an empty list.
         */
        List<TopicBean> topics;
        List<DynamicItemBean> posts;
        final List<String> messages = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData2(android.os.Bundle savedInstanceState) {
        }

        @Override
        public void showTopics(List<? extends TopicBean> list) {
            // Copied because the parameter is typed List<? extends TopicBean> while the field
            // holds List<TopicBean>.
            topics = new ArrayList<>(list);
        }

        @Override
        public void startRefresh() {
        }

        @Override
        public void onRefreshSuccess(List<DynamicItemBean> data) {
            posts = data;
        }

        @Override
        public void onRefreshFailure(Throwable throwable) {
        }

        @Override
        public void onLoadSuccess(List<DynamicItemBean> data) {
        }

        @Override
        public void onLoadFailure(Throwable throwable) {
        }

        @Override
        public void showMessage(String message) {
            // Collects shown messages, such as the server's refusal text checked below.
            messages.add(message);
        }
    }

    @Test
    public void circleShowsThreeTopicsAndTheCounsellorsPostsAndWarmTogglesOnTheServer() {
        TestSession.login("13800000001");
        CirclePage page = Robolectric.buildActivity(CirclePage.class).setup().get();
        page.presenter().pullToRefresh();
        page.presenter().getTopic();
        await(() -> page.topics != null && page.posts != null);
        assertEquals(3, page.topics.size());
        // Only the counsellors' posts (two of the three in the seed).
        assertEquals(2, page.posts.size());
        DynamicItemBean first = page.posts.get(0);
        int warmNum = first.getWarmNum();

        List<Boolean> states = new ArrayList<>();
        // false means the post is not yet warmed, so this call warms it; the callback receives the
        // new state, true.
        page.presenter().switchWarm(first.getId(), false, states::add);
        await(() -> states.size() == 1);
        assertTrue(states.get(0));

        // Warming an already warmed post fails: no new state, the server's message is shown.
        page.presenter().switchWarm(first.getId(), false, states::add);
        await(() -> page.messages.contains("已经温暖过了"));
        assertEquals(1, states.size());

        // Cleared so the wait below sees the new refresh, not the list from before.
        page.posts = null;
        page.presenter().pullToRefresh();
        await(() -> page.posts != null);
        // The count rose by exactly one, so the refused second warm added nothing on the server.
        assertEquals(warmNum + 1, page.posts.get(0).getWarmNum());
        assertTrue(page.posts.get(0).isHasWarm());

        // true means the post is currently warmed, so this call unwarms it and the new state is
        // false.
        page.presenter().switchWarm(first.getId(), true, states::add);
        await(() -> states.size() == 2);
        assertEquals(Boolean.FALSE, states.get(1));
    }

    /** The home shell as IndexBaseFragment is to its presenter. */
    public static class Shell extends MVPActivity<CustomerPresenter> implements CustomerContract.CustomerView {
        CustomerPresenter presenter() {
            return presenter;
        }

        CustomerBean customer;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData2(android.os.Bundle savedInstanceState) {
        }

        @Override
        public void showCustomer(CustomerBean bean) {
            customer = bean;
        }
    }

    @Test
    public void customerServiceAccountIsFetchedOnlyForALoggedInUser() throws Exception {
        Shell guest = Robolectric.buildActivity(Shell.class).setup().get();
        guest.presenter().loadCustomer();
        // A null result cannot be awaited, so the test waits 300 ms and runs the main looper to
        // let any reply land before asserting nothing arrived.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(guest.customer);

        TestSession.login("13800000001");
        Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
        shell.presenter().loadCustomer();
        // After login the same call must deliver the account, which shows that only the login
        // state was different.
        await(() -> shell.customer != null);
        assertEquals("im_service_1", shell.customer.getImAccount());
    }
}
