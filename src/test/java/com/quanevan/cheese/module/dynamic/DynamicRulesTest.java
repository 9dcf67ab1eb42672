/*
 * Checks the rules behind the feed by driving three dynamic presenters from small MVPActivity
 * subclasses that only record what their presenter reports. Each test logs a user in through
 * TestSession, builds a page with Robolectric, calls presenter methods and then polls with await
 * until a recorded field or callback list changes. Effects on the server are confirmed through its
 * DynamicArea, and tearDown clears the logged-in user after each test.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.bean.RecommendMentorBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentPackageBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.contract.DynamicContact;
import com.quanevan.cheese.module.dynamic.contract.DynamicDetailContact;
import com.quanevan.cheese.module.dynamic.contract.FollowDynamicContact;
import com.quanevan.cheese.module.dynamic.presenter.DynamicDetailPresenter;
import com.quanevan.cheese.module.dynamic.presenter.DynamicPresenterImpl;
import com.quanevan.cheese.module.dynamic.presenter.FollowDynamicPresenterImpl;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.DynamicArea;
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
 * The rules the feed jobs rest on, through their presenters against the stand-in server: the follow
 * tab of someone who follows nobody offers counsellors to follow and then shows their posts, its warm
 * button cancels an already given warm; only the author may delete a post, and a deleted post's
 * detail closes with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicRulesTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // TestSession.start hands back the server, which the tests use to register accounts and
        // read DynamicArea.
        server = TestSession.start();
    }

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /** The follow tab as FollowDynamicFragment is to its presenter. */
    public static class FollowPage extends MVPActivity<FollowDynamicPresenterImpl> implements FollowDynamicContact.View {
        /**
         * Stays null until loadRecommendMentorList is called, and the test uses null to mean that
         * no mentors have arrived yet.
         */
        List<RecommendMentorBean> mentors;

        /**
         * Lets the test reach the presenter that MVPActivity holds for this page.
         */
        FollowDynamicPresenterImpl presenter() {
            return presenter;
        }
        List<DynamicItemBean> posts;
        final List<String> messages = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // A platform layout is enough, since the page uses none of the real screen's views.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData2(android.os.Bundle savedInstanceState) {
        }

        @Override
        public void loadRecommendMentorList(List<? extends RecommendMentorBean> mentorList) {
            // The list is copied because the parameter is a List of a wildcard type, which cannot
            // be stored in this field as it is.
            mentors = new ArrayList<>(mentorList);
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
            // Every message is kept, so tests can assert that none arrived or that a given text
            // did.
            messages.add(message);
        }
    }

    @Test
    public void followTabOffersCounsellorsUntilOneIsFollowedAndItsWarmButtonTogglesOnTheServer() {
        // A newly registered account follows nobody, which makes the feed reply with the mentor
        // offer.
        server.accounts().register("13700000031", "pw31");
        TestSession.login("13700000031");
        FollowPage page = Robolectric.buildActivity(FollowPage.class).setup().get();
        FollowDynamicPresenterImpl presenter = page.presenter();
        presenter.setLabel(2, false);

        // Following nobody: the feed answers 5001 and the counsellors to follow are shown instead.
        presenter.pullToRefresh();
        await(() -> page.mentors != null);
        // The 5001 reply does not count as a refresh, so no posts are delivered.
        assertNull(page.posts);
        assertTrue(page.messages.isEmpty());
        RecommendMentorBean mentor = page.mentors.get(0);
        assertEquals(20001L, mentor.getUserId());
        assertFalse(mentor.isFollowed());

        List<String> followed = new ArrayList<>();
        // The callback gets one value once the server has confirmed the follow.
        presenter.followMentor(mentor.getQingshuoNo(), followed::add);
        await(() -> followed.size() == 1);
        // After the follow, a second refresh returns posts, all of them from the followed mentor
        // 20001.
        presenter.pullToRefresh();
        await(() -> page.posts != null);
        assertFalse(page.posts.isEmpty());
        for (DynamicItemBean post : page.posts) {
            assertEquals(20001L, post.getUserId());
        }

        // warm is the current state: false warms (callback true), true takes the warm back.
        DynamicItemBean post = page.posts.get(0);
        List<Boolean> states = new ArrayList<>();
        // The second argument is the current warm state; the callback then receives the new state.
        presenter.switchWarm(post.getId(), false, states::add);
        await(() -> states.size() == 1);
        assertTrue(states.get(0));
        presenter.switchWarm(post.getId(), true, states::add);
        await(() -> states.size() == 2);
        assertFalse(states.get(1));
        assertTrue(page.messages.isEmpty());
    }

    /** Mine tab as MineDynamicFragment is to its presenter. */
    public static class MinePage extends MVPActivity<DynamicPresenterImpl> implements DynamicContact.View {
        final List<String> messages = new ArrayList<>();

        DynamicPresenterImpl presenter() {
            return presenter;
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData2(android.os.Bundle savedInstanceState) {
        }

        @Override
        public void startRefresh() {
        }

        @Override
        public void onRefreshSuccess(List<DynamicItemBean> data) {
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
            messages.add(message);
        }
    }

    /** DynamicDetailActivity as it is to its presenter. */
    public static class DetailPage extends MVPActivity<DynamicDetailPresenter> implements DynamicDetailContact.View {
        final List<String> messages = new ArrayList<>();

        DynamicDetailPresenter presenter() {
            return presenter;
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData2(android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onPullToRefreshSuccess(DynamicDetailBean data, DynamicDetailCommentPackageBean commentBean, long highCommentId) {
        }

        @Override
        public void onLoadCommentData(DynamicDetailCommentPackageBean data) {
        }

        @Override
        public void onPullToLoadSuccess(List<? extends DynamicDetailCommentBean> list) {
        }

        @Override
        public void onPullToLoadFailure() {
        }

        @Override
        public void commentSuccess() {
        }

        @Override
        public void showMessage(String message) {
            messages.add(message);
        }
    }

    @Test
    public void onlyTheAuthorDeletesAPostAndItsDetailThenClosesWithTheServersMessage() {
        Accounts.User author = TestSession.login("13800000002");
        MinePage mine = Robolectric.buildActivity(MinePage.class).setup().get();
        // Someone else's post (6101 is 林老师's) stays.
        mine.presenter().delDynamic(6101L, ok -> { });
        // A refused delete arrives only as a message, so the callback is ignored and the message
        // is awaited.
        await(() -> mine.messages.contains("只能删除自己的动态"));

        long own = releaseOwnPost(author);
        List<Boolean> deleted = new ArrayList<>();
        mine.presenter().delDynamic(own, deleted::add);
        await(() -> deleted.size() == 1);
        // The post is gone from the author's posts on the server itself, not only in the app.
        assertTrue(server.area(DynamicArea.class).postsOf(author.id).stream()
                .noneMatch(p -> p.get("id").getAsLong() == own));

        // The detail page is built without an intent, and the post id is set on its presenter
        // directly.
        DetailPage detail = Robolectric.buildActivity(DetailPage.class).setup().get();
        detail.presenter().setId(own);
        detail.presenter().pullToRefresh();
        // The page finishes itself when the server answers that the post was deleted.
        await(() -> detail.isFinishing());
        assertTrue(detail.messages.contains("动态已被删除了哦"));
    }

    /** A post of the logged-in author, released as ReleaseDynamicPresenter sends it. */
    private long releaseOwnPost(Accounts.User author) {
        java.util.Map<String, Object> post = new java.util.HashMap<>();
        post.put("content", "想删掉的一条");
        // The post is sent as anonymous, with the value 1.
        post.put("anonymous", 1);
        // blockingFirst waits until the server has stored the post, before its id is looked up.
        com.quanevan.cheese.network.RetrofitClient.getXinlizhishiApi()
                .addDynamic(post, App.TOKEN, App.HEAD_TOKEN)
                .blockingFirst();
        // The id is read from the first entry of the author's posts on the server.
        return server.area(DynamicArea.class).postsOf(author.id).get(0).get("id").getAsLong();
    }
}
