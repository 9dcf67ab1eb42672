/*
 * Opens the posts screen and the answered-questions screen for counsellor user 20001 from a bare
 * host activity, each through its startSelf with the id as a string, then follows the started
 * intent into the screen. The posts list must hold only that user's posts; every listed question
 * must carry at least one comment by 20001, and one of them must be the seeded question named
 * below.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.dynamic.activity.DynamicActivity;
import com.quanevan.cheese.module.dynamic.activity.QADynamicActivity;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A counsellor's posts and the questions the counsellor answered, as the counsellor's page
 * opens them with the counsellor's user id.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorFeedTest {

    @After
    public void tearDown() {
        // Clears the user data after the test, undoing its login.
        App.clearUserDate();
    }

    @Test
    public void aCounsellorsPostsAndAnsweredQuestions() {
        TestSession.login("13800000002");
        // A plain FragmentActivity is only the context the two startSelf calls launch from;
        // follow() hands back each activity they start.
        FragmentActivity mentorPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DynamicActivity.startSelf(mentorPage, "20001");
        DynamicActivity posts = follow(mentorPage, DynamicActivity.class);
        FasterAdapter<DynamicItemBean> postList = FeedScreens.list(posts);
        // At least one post is awaited, otherwise the loop below would pass on an empty list.
        await(() -> postList.getDataCount() > 0);
        for (DynamicItemBean post : postList.getList()) {
            assertEquals(20001L, post.getUserId());
        }

        QADynamicActivity.startSelf(mentorPage, "20001");
        QADynamicActivity answers = follow(mentorPage, QADynamicActivity.class);
        FasterAdapter<DynamicItemBean> questions = FeedScreens.list(answers);
        await(() -> questions.getDataCount() > 0);
        // insomnia records whether any question matched; |= keeps it true once set while the loop
        // goes on checking every question's comments.
        boolean insomnia = false;
        for (DynamicItemBean question : questions.getList()) {
            insomnia |= "最近总是失眠，脑子停不下来怎么办？".equals(question.getContent());
            // Each question must have at least one comment whose author id is the counsellor's.
            assertTrue(question.getCommentList().stream().anyMatch(answer -> answer.getUserId() == 20001L));
        }
        assertTrue(insomnia);
    }
}
