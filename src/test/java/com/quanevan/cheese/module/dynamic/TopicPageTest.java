/*
 * Checks that a topic page shows the topic's title and only that topic's posts. Its write button
 * is tapped twice. The first tap opens the release screen with the topic as its label and an empty
 * body. The second tap comes after 10001 is added to DynamicArea's forbidden set, and it ends in
 * the mute toast instead. The page is launched from a bare FragmentActivity through
 * TopicListActivity's startSelf, and each started intent is turned into its activity with follow.
 * tearDown clears the forbidden set and the user data, so a later test starts with neither.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.activity.ReleaseTopicActivity;
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;
import com.quanevan.cheese.server.DynamicArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic's page lists the posts under it, and its write button opens the release screen with
 * the topic chosen, unless the user is muted.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPageTest {

    @After
    public void tearDown() {
        // Undoes the forbidden entry this test adds, so a later test reading DynamicArea does not
        // see it.
        StandInServer.start().area(DynamicArea.class).forbidden.clear();
        App.clearUserDate();
    }

    @Test
    public void aTopicListsItsPostsAndItsWriteButtonOpensTheReleaseScreenUnlessMuted() {
        TestSession.login("13800000001");
        // The bare activity only hosts the launch; follow then builds the topic page from the
        // intent it started.
        FragmentActivity hot = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicBean topic = new TopicBean();
        topic.setId(601);
        topic.setTopic("今天你焦虑了吗");
        topic.setDes("说说让你焦虑的事");
        TopicListActivity.Companion.startSelf(hot, topic);
        TopicListActivity page = follow(hot, TopicListActivity.class);
        assertEquals("今天你焦虑了吗", ((TextView) page.findViewById(R.id.tv_topic_title)).getText().toString());
        FasterAdapter<DynamicItemBean> posts = FeedScreens.list(page);
        // Posts arrive asynchronously, so the test polls until at least one is loaded. The loop
        // then checks that each loaded post's first topic has id 601.
        await(() -> posts.getDataCount() > 0);
        for (DynamicItemBean post : posts.getList()) {
            assertEquals(601L, post.getTopics().get(0).getId());
        }

        click(page.findViewById(R.id.edit_topic));
        ReleaseTopicActivity release = awaitStarted(page);
        assertEquals("今天你焦虑了吗", ((TextView) release.findViewById(R.id.tv_label)).getText().toString());
        // The release screen opens with the topic set as its label and nothing typed yet.
        assertTrue(((EditText) release.findViewById(R.id.et_content)).getText().toString().isEmpty());

        // Only the second tap runs after this entry is added, so the first tap is unaffected by
        // it.
        StandInServer.start().area(DynamicArea.class).forbidden.add(10001L);
        click(page.findViewById(R.id.edit_topic));
        // The toast is awaited rather than asserted at once, because the tap's outcome arrives
        // asynchronously.
        await(() -> "您处于禁言模式，暂时不能发布话题".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the page has queued a started activity. peekNextStartedActivity leaves it in the
     * queue, so follow can still take it and build the ReleaseTopicActivity.
     */
    private static ReleaseTopicActivity awaitStarted(TopicListActivity page) {
        await(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return follow(page, ReleaseTopicActivity.class);
    }
}
