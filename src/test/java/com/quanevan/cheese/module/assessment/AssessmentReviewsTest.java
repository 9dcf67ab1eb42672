/*
 * Exercises the review list AssessmentEvaActivity for assessment 101 with account 10002 signed in.
 * The more-notes link on the detail opens the list, which must show five reviews with the newest
 * first. The first row's like is tapped twice, a second apart, and its count must go from 0 to 1
 * and back, with tv_good's selected state flipping. The edit entry must then start
 * EditStudyRecordActivity with target id "101" and type 0. That editor is built from the intent
 * and posts a review, which must appear first of six rows. A second test checks that a guest
 * opening the list is sent to LoginActivity.
 */
package com.quanevan.cheese.module.assessment;

import static com.quanevan.cheese.module.assessment.AssessTestSupport.next;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.row;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.rows;
import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.assessment.activity.AssessDetailActivity;
import com.quanevan.cheese.module.assessment.activity.AssessmentEvaActivity;
import com.quanevan.cheese.module.course.activity.EditStudyRecordActivity;
import com.quanevan.cheese.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An assessment's reviews: the list (newest first), liking and taking the like back, writing
 * one in the editor it opens; a guest is sent to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentReviewsTest {

    @After
    public void tearDown() {
        // Clears the signed-in user so the guest test does not see account 10002.
        App.clearUserDate();
    }

    /**
     * Fetches the first row again on each call and returns the text of its like counter.
     */
    private static String likes(View root) {
        return String.valueOf(((TextView) row(root, R.id.recycler_content, 0).findViewById(R.id.tv_good)).getText());
    }

    @Test
    public void reviewsAreListedLikedUnlikedAndWrittenInTheEditor() throws InterruptedException {
        signIn(10002);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AssessDetailActivity.startSelf(launcher, 101L);
        AssessDetailActivity detail = next(launcher, AssessDetailActivity.class);
        // five reviews: the detail links on to the list of them all
        await(() -> detail.findViewById(R.id.tv_more_note).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_more_note));
        AssessmentEvaActivity list = next(detail, AssessmentEvaActivity.class);
        View root = list.getWindow().getDecorView();
        await(() -> rows(root, R.id.recycler_content) == 5);
        // The first row holds the newest review, which shows the list is sorted newest first.
        assertEquals("报告建议很实用", String.valueOf(((TextView) row(root, R.id.recycler_content, 0)
                .findViewById(R.id.tv_record)).getText()));
        assertEquals("0", likes(root));
        // The like target must be at least 48dp tall, a minimum touch size.
        assertTrue(row(root, R.id.recycler_content, 0).findViewById(R.id.tv_good).getHeight() >= com.quanevan.cheese.utils.DensityUtils.dpToPx(48));

        click(row(root, R.id.recycler_content, 0).findViewById(R.id.tv_good));
        await(() -> "1".equals(likes(root)));
        // After the first like tv_good is not selected, and after the like is taken back it is
        // selected; the test pins this pairing as it stands.
        assertFalse(row(root, R.id.recycler_content, 0).findViewById(R.id.tv_good).isSelected());
        // the row's taps are throttled to one a second, as a user taps again a moment later
        Thread.sleep(1100);
        click(row(root, R.id.recycler_content, 0).findViewById(R.id.tv_good));
        await(() -> "0".equals(likes(root)));
        assertTrue(row(root, R.id.recycler_content, 0).findViewById(R.id.tv_good).isSelected());

        click(list.findViewById(R.id.fl_edit_study_record));
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(EditStudyRecordActivity.class.getName(), editor.getComponent().getClassName());
        // The target id travels as a string; the -1 default makes a missing type extra fail
        // instead of matching 0.
        assertEquals("101", editor.getStringExtra(EditStudyRecordActivity.EXTRA_TARGET_ID));
        assertEquals(0, editor.getIntExtra(EditStudyRecordActivity.EXTRA_TARGET_TYPE, -1));

        // the editor posts a course note of target type 0 with the course token, which the home
        // and mine tabs store at start; the list then shows the new review first
        App.user.setAuthorization("Bearer " + App.TOKEN);
        // The editor is built from the exact intent the list fired, so it receives the same extras
        // the system would deliver.
        EditStudyRecordActivity write = Robolectric.buildActivity(EditStudyRecordActivity.class, editor).setup().get();
        ((EditText) write.findViewById(R.id.et_edit)).setText("做完心里有数了");
        click(write.findViewById(R.id.tv_confirm));
        // The editor finishing and the list growing to six together show the post succeeded and
        // the list reloaded.
        await(() -> write.isFinishing() && rows(root, R.id.recycler_content) == 6);
        assertEquals("做完心里有数了", String.valueOf(((TextView) row(root, R.id.recycler_content, 0)
                .findViewById(R.id.tv_record)).getText()));
    }

    @Test
    public void aGuestIsSentToLogInInsteadOfTheList() {
        server();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting the list through the companion with nobody signed in must send the user to
        // LoginActivity instead of the list.
        AssessmentEvaActivity.Companion.startSelf(launcher, "101");
        assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
