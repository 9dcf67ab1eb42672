/*
 * Walks through taking an assessment under Robolectric. detail and startIntent reach the answer
 * screen the way the free start button does, page builds AssessPageActivity and waits for its
 * JoinAssessDialog, and choose taps an option and waits for the next question. The report screen's
 * URL is read from the sticky EventBus Event, so setUp and tearDown remove sticky events, keeping
 * a previous test's page from being read. Write permission is granted up front, and the App
 * session is cleared after each test.
 */
package com.quanevan.cheese.module.assessment;

import static com.quanevan.cheese.module.assessment.AssessTestSupport.newUser;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.next;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.row;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.rows;
import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.WebPageParam;
import com.quanevan.cheese.module.assessment.activity.AssessDetailActivity;
import com.quanevan.cheese.module.assessment.activity.AssessPageActivity;
import com.quanevan.cheese.module.assessment.activity.AssessWebViewActivity;
import com.quanevan.cheese.module.assessment.dialog.AssessCommonDialog;
import com.quanevan.cheese.module.assessment.dialog.AssessShareDialog;
import com.quanevan.cheese.module.assessment.dialog.JoinAssessDialog;
import com.quanevan.cheese.module.assessment.dialog.QuitAssessDialog;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.CustomWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/**
 * Taking the test (answer, the next-question rule, save and go on later, submit), the
 * report page with its recommendations and share, and the review the detail then offers.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessExamTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        App.clearUserDate();
    }

    private static AssessDetailActivity detail(long id) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AssessDetailActivity.startSelf(launcher, id);
        AssessDetailActivity detail = next(launcher, AssessDetailActivity.class);
        // Waits until the question count stops starting with 0, which shows the detail has loaded.
        await(() -> !text(detail, R.id.tv_desc1).startsWith("0"));
        return detail;
    }

    /** Opens a free assessment from its detail, as the start button does. */
    private static Intent startIntent(long id) {
        AssessDetailActivity detail = detail(id);
        click(detail.findViewById(R.id.tv_free_all));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Returns the intent rather than a started activity, so the same intent can open the
        // answer screen twice, as resuming later needs.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The answer screen; it first shows the instructions, which the test closes. */
    private static AssessPageActivity page(Intent intent) {
        // The previous latest dialog is kept, so the wait only accepts a newly shown
        // JoinAssessDialog and not one left from an earlier page.
        Dialog before = ShadowDialog.getLatestDialog();
        AssessPageActivity page = Robolectric.buildActivity(AssessPageActivity.class, intent).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof JoinAssessDialog && ShadowDialog.getLatestDialog() != before);
        return page;
    }

    /** Picks an option of the question shown; before the last one the page moves on by itself. */
    private static void choose(AssessPageActivity page, int option, String nextQuestion) {
        // The option index counts the tv_answer rows of the visible list, starting at 0.
        click(row(page.getWindow().getDecorView(), R.id.tv_answer, option));
        await(() -> text(page, R.id.tv_question).equals(nextQuestion));
    }

    @Test
    public void answersAreSavedToGoOnLaterAndTheSubmitScoresThemAndOpensTheReport() throws Exception {
        newUser();
        Intent intent = startIntent(101);
        AssessPageActivity page = page(intent);
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals(2, rows(join.getWindow().getDecorView(), R.id.recyclerview));
        click(join.findViewById(R.id.tv_cancel));
        assertEquals("感到紧张或坐立不安", text(page, R.id.tv_question));
        // Assessment 101 has 3 questions, so the counter starts at 1/3.
        assertEquals("1/3", text(page, R.id.tv_count));

        click(page.findViewById(R.id.tv_next));
        // Tapping next with no answer is refused with a toast, and the page stays on question 1.
        assertEquals("请先作答当前问题", ShadowToast.getTextOfLatestToast());

        choose(page, 2, "担心会发生不好的事");
        assertEquals("2/3", text(page, R.id.tv_count));

        // leave: the answer so far is saved, and the next visit goes on at question 2
        click(page.findViewById(R.id.img_back));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof QuitAssessDialog);
        // tv_save in QuitAssessDialog keeps the answers so far and finishes the page.
        click(quit.findViewById(R.id.tv_save));
        await(page::isFinishing);

        // Reopening with the same intent, and so the same order, resumes at question 2 with the
        // count 2/3.
        AssessPageActivity again = page(intent);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        await(() -> text(again, R.id.tv_question).equals("担心会发生不好的事"));
        assertEquals("2/3", text(again, R.id.tv_count));
        click(again.findViewById(R.id.tv_back));
        // Going back to question 1 shows option 2 still selected, so the saved answers are
        // restored, not just the position.
        assertTrue(row(again.getWindow().getDecorView(), R.id.tv_answer, 2).findViewById(R.id.tv_option).isSelected());
        click(again.findViewById(R.id.tv_next));
        choose(again, 1, "难以入睡或睡不踏实");
        assertEquals("提交", text(again, R.id.tv_next));
        // On the last question the page does not move on by itself. The option is tapped, the
        // looper is drained, and next, now reading 提交, submits.
        click(row(again.getWindow().getDecorView(), R.id.tv_answer, 3));
        shadowOf(Looper.getMainLooper()).idle();
        click(again.findViewById(R.id.tv_next));

        await(again::isFinishing);
        AssessWebViewActivity report = next(again, AssessWebViewActivity.class);
        // The report URL comes from the sticky Event body and is fetched directly, so the score
        // can be read from its JSON.
        WebPageParam param = (WebPageParam) EventBus.getDefault().getStickyEvent(Event.class).body;
        assertEquals("焦虑自评", text(report, R.id.tv_title));
        String json;
        try (InputStream in = new URL(param.getUrl()).openStream()) {
            // With \A as the delimiter, Scanner returns the whole body as one token.
            json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // 2 + 1 + 3 points
        assertTrue(json, json.contains("\"score\":6") && json.contains("中度以上焦虑"));
    }

    @Test
    public void aSecondTapOnTheSameQuestionDoesNotSkipTheNextOne() throws InterruptedException {
        newUser();
        AssessPageActivity page = page(startIntent(101));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        choose(page, 2, "担心会发生不好的事");
        choose(page, 1, "难以入睡或睡不踏实");
        click(page.findViewById(R.id.tv_back));
        click(page.findViewById(R.id.tv_back));
        // back at question 1, the user changes the answer before the page has moved on
        click(row(page.getWindow().getDecorView(), R.id.tv_answer, 2));
        click(row(page.getWindow().getDecorView(), R.id.tv_answer, 1));
        // The sleep and the idle give any delayed automatic move time to run, so a double advance
        // would show up in the checks below.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        // Two quick taps on question 1 must advance exactly once, to question 2, and not skip to
        // question 3.
        assertEquals("担心会发生不好的事", text(page, R.id.tv_question));
        assertEquals("2/3", text(page, R.id.tv_count));
    }

    @Test
    public void theReportListsRecommendationsSharesAndTheDetailThenTakesAReview() {
        newUser();
        Intent intent = startIntent(201);
        AssessPageActivity page = page(intent);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        // Assessment 201 has two questions. Choosing on the first moves on, and the second is
        // answered and then submitted with next.
        choose(page, 0, "朋友有困难时你会");
        click(row(page.getWindow().getDecorView(), R.id.tv_answer, 1));
        shadowOf(Looper.getMainLooper()).idle();
        click(page.findViewById(R.id.tv_next));
        await(page::isFinishing);
        AssessWebViewActivity report = next(page, AssessWebViewActivity.class);

        // the lists under the report come 5 s after the page has loaded
        CustomWebView web = ((CommonH5Layout) report.findViewById(R.id.h5_layout)).getWebview();
        String url = ((WebPageParam) EventBus.getDefault().getStickyEvent(Event.class).body).getUrl();
        // onPageFinished is called directly to mark the page as loaded. Advancing the clock 6 s
        // then covers the 5 s delay before the lists appear.
        web.getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> report.findViewById(R.id.ll_assess).getVisibility() == View.VISIBLE
                && report.findViewById(R.id.ll_course).getVisibility() == View.VISIBLE);
        // This result recommends two assessments and one course.
        assertEquals(2, rows(report.getWindow().getDecorView(), R.id.recycler_content_assess));
        assertEquals(1, rows(report.getWindow().getDecorView(), R.id.recycler_content_course));

        // the share row lies below the title bar's 返回/分享, not under them
        assertTrue(com.quanevan.cheese.ui.UiTestSupport.above(report.findViewById(R.id.title_layout), report.findViewById(R.id.tv_share_down)));
        click(report.findViewById(R.id.img_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof AssessShareDialog);
        click(share.findViewById(R.id.tv_share_mentor));
        Intent send = shadowOf(report).getNextStartedActivity();
        assertEquals("com.quanevan.cheese.module.assessment.activity.SelectMentorSendActivity", send.getComponent().getClassName());
        // Sharing to a mentor starts SelectMentorSendActivity with the assessment's name as
        // extra_share_name.
        assertEquals("人际关系测评", send.getStringExtra("extra_share_name"));

        AssessDetailActivity detail = detail(201);
        // Once the test is finished, the detail offers tv_eva for writing a review.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_eva).getVisibility());
        click(detail.findViewById(R.id.tv_eva));
        Dialog write = ShadowDialog.getLatestDialog();
        assertTrue(write instanceof AssessCommonDialog);
        click(write.findViewById(R.id.tv_save));
        // An empty review is refused with a toast. The padded text that follows is accepted.
        assertEquals("请输入评价内容~", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_content)).setText("  很有帮助  ");
        click(write.findViewById(R.id.tv_save));
        // The saved review must appear as a single row in recycler_study_record.
        await(() -> rows(detail.getWindow().getDecorView(), R.id.recycler_study_record) == 1);
    }
}
