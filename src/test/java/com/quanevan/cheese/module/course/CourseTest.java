/*
 * Tests course features end to end under Robolectric against the test server: the audio player
 * with its service, the study note list, editor and detail, and the gold purchase. Each test signs
 * in with a course token, builds the activities, and polls with await until replies have reached
 * the views, then checks both what is on screen and what the server recorded in CourseArea or
 * MineArea. The player test binds one TPLayerService instance through Robolectric's shadow, so the
 * activity and the test drive the same player through RemotePlayer. The helpers
 * signInWithCourseToken and course() are static because CourseShopTest imports them.
 */
package com.quanevan.cheese.module.course;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.layOut;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.course.activity.CoursePlayActivity;
import com.quanevan.cheese.module.course.activity.EditStudyRecordActivity;
import com.quanevan.cheese.module.course.activity.GoldIconAddActivity;
import com.quanevan.cheese.module.course.activity.StudyNoteDetailsActivity;
import com.quanevan.cheese.module.course.activity.StudyNoteListActivity;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.CourseArea;
import com.quanevan.cheese.server.MineArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses against the stand-in server: a lesson loaded into the player, its title following the
 * lesson played, study notes and a note's detail and gold bought for a course.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /** Signs in and keeps the course token as the mine tab does (MineFragment.setAuthToken). */
    static void signInWithCourseToken(long id) {
        // signIn has to run first, since the token request below sends App.TOKEN and
        // App.HEAD_TOKEN.
        signIn(id);
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        // blockingFirst waits for the reply on the test thread, so the token is there before any
        // course screen is opened.
        Object token = RetrofitClient.getCompatApi().getSubjectToken(params, App.TOKEN, App.HEAD_TOKEN).blockingFirst().getData();
        // Course API calls send App.user.getAuthorization(), which is why the token is stored with
        // the Bearer prefix.
        App.user.setAuthorization("Bearer " + token);
    }

    static CourseArea course() {
        return server().area(CourseArea.class);
    }

    @Test
    public void aLessonOfABoughtCourseGoesIntoThePlayerWithItsPackage() throws Exception {
        signInWithCourseToken(10001);
        Application app = RuntimeEnvironment.getApplication();
        // The service's binder is registered for bindService, so when the activity binds to
        // TPLayerService it gets this same instance.
        TPLayerService service = Robolectric.buildService(TPLayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TPLayerService.class),
                service.onBind(new Intent()));
        // asInterface wraps the same binder, so the test reads the very player state that the
        // activity drives.
        RemotePlayer player = RemotePlayer.RemotePlayerStub.asInterface(service.onBind(new Intent()));
        // Only an increase over this baseline is checked, so plays recorded by other tests do not
        // matter.
        int playedBefore = course().playCount(5011);

        // package 501 (bought by 10001), no lesson picked: the first lesson of the list is loaded
        Intent intent = new Intent(app, CoursePlayActivity.class)
                .putExtra("extra_package_id", 501L)
                .putExtra("extra_current_radio", true);
        CoursePlayActivity activity = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup().get();
        // The expected note count is read from the server before the screen loads and then
        // compared with the label.
        String notes = String.valueOf(course().notesOf("5011").size());
        await(() -> notes.equals(text(activity, R.id.tv_note_number)));
        // 笔记 opens the notes of the lesson
        click(activity.findViewById(R.id.ll_note));
        Intent noteList = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyNoteListActivity.class.getName(), noteList.getComponent().getClassName());
        assertEquals("5011", noteList.getStringExtra("extra_extra_id"));
        // getPlayStatus can throw a checked exception, which the lambda cannot pass on, so it is
        // rethrown unchecked to fail the wait.
        await(() -> {
            try {
                // Package 501 has three lessons, and the player's list is full once all three have
                // been loaded.
                return player.getPlayStatus().getRecordList() != null && player.getPlayStatus().getRecordList().size() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("第一课 情绪从哪里来", text(activity, R.id.tv_title));
        String path = player.getPlayStatus().getRecordList().get(0).getPath();
        // Each lesson's audio URL carries its subject id as a query parameter, which is what makes
        // the path per lesson.
        assertEquals(server().baseUrl() + "files/lesson.wav?subject=5011", path);
        await(() -> course().playCount(5011) > playedBefore);

        // ShadowMediaPlayer can only prepare sources it has info for; each lesson is registered
        // with an 8000 ms duration and no preparation delay.
        for (long id = 5011; id <= 5013; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server().baseUrl() + "files/lesson.wav?subject=" + id),
                    new ShadowMediaPlayer.MediaInfo(8_000, 0));
        }
        // next, tapped before play, plays the second lesson and shows its title; play then pauses it
        click(activity.findViewById(R.id.img_next));
        // img_play is selected while audio is playing, so this waits for both the new title and
        // playback.
        await(() -> "第二课 接纳而不评判".equals(text(activity, R.id.tv_title)) && activity.findViewById(R.id.img_play).isSelected());
        click(activity.findViewById(R.id.img_play));
        await(() -> !activity.findViewById(R.id.img_play).isSelected());
        // when a lesson ends the player moves on and the title follows it
        player.playNext();
        await(() -> "第三课 呼吸与身体".equals(text(activity, R.id.tv_title)));
        // played to its end, the lesson counts as finished (my courses' progress)
        await(() -> {
            try {
                return player.isPlaying();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // requests run where they are made, so the reply of subject/update-subject-status is handled
        // on the main thread before the test ends; what its handling throws is kept
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Throwable> thrown = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            // Advancing the main looper by 9 seconds goes past the 8-second duration, so the third
            // lesson (5013) plays to its end and its finish is reported.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
            await(() -> course().finishedLessons(10001).contains(5013L));
            // thrown is passed as the message, so a failure shows the exceptions that were caught.
            assertTrue(String.valueOf(thrown), thrown.isEmpty());
        } finally {
            // reset puts back the default schedulers and error handler, so later tests are not
            // left with the trampoline.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aLessonOfACourseNotBoughtComesWithoutItsAudio() {
        // 10002 does not own package 501, so only its free lesson should come with audio.
        signInWithCourseToken(10002);
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", 501);
        params.put("type", 2);
        java.util.List<com.quanevan.cheese.module.course.bean.CourseInfoBean> lessons = RetrofitClient.getCourseApi()
                .getPackageSubjectList(params, App.user.getAuthorization()).blockingFirst().getData();
        // The server returns all three lessons even though the package is not bought.
        assertEquals(3, lessons.size());
        // the free-listen lesson plays, the paid ones wait for the purchase
        assertNotNull(lessons.get(0).getAudioFile());
        assertEquals(3, lessons.get(1).getType());
        assertFalse(lessons.get(1).isBuy());
        assertEquals(null, lessons.get(1).getAudioFile());
    }

    @Test
    public void studyNotesAreListedLikedRepliedToAndWritten() {
        signInWithCourseToken(10001);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, StudyNoteListActivity.class)
                .putExtra("extra_extra_id", "5011")
                .putExtra("extra_type", 1);
        // The list is opened for lesson 5011, with type 1.
        StudyNoteListActivity activity = Robolectric.buildActivity(StudyNoteListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        // Two notes are seeded on lesson 5011.
        await(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);

        // newest first: 10002's note, not liked by 10001 yet
        click(list.getChildAt(0).findViewById(R.id.tv_warning));
        await(() -> "1".equals(String.valueOf(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_warning)).getText())));

        // a reply through the comment dialog
        click(list.getChildAt(0).findViewById(R.id.btn_quote));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("说得好");
        click(dialog.findViewById(R.id.btn_send));
        // The server files the reply under note id 2, the note in the first row.
        await(() -> course().repliesOf("2").contains("说得好"));

        // writing a note opens the editor; its note lands on the lesson and the list reloads
        click(activity.findViewById(R.id.fl_edit_study_record));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditStudyRecordActivity.class.getName(), next.getComponent().getClassName());
        EditStudyRecordActivity editor = Robolectric.buildActivity(EditStudyRecordActivity.class, next).setup().get();
        ((EditText) editor.findViewById(R.id.et_edit)).setText("  呼吸有用  ");
        click(editor.findViewById(R.id.tv_confirm));
        // The editor closes itself only after the note has been sent successfully.
        await(editor::isFinishing);
        assertTrue(course().notesOf("5011").contains("呼吸有用"));
        // The list reloads after the editor closes and now holds three notes.
        await(() -> list.getAdapter().getItemCount() == 3);

        // the reply shows under its note only; a row opens its note's detail
        layOut(list);
        // Counts the shown rows whose content contains the reply, which should find exactly one.
        int replies = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView reply = list.getChildAt(i).findViewById(R.id.tv_content);
            replies += reply.isShown() && String.valueOf(reply.getText()).contains("说得好") ? 1 : 0;
        }
        assertEquals(1, replies);
        // After the reload the new note is first, so index 1 is the note that was replied to.
        click(list.getChildAt(1));
        StudyNoteDetailsActivity detail = Robolectric.buildActivity(StudyNoteDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("第一课就很受用。", text(detail, R.id.tv_receiver_content));
        assertTrue(text(detail, R.id.tv_content).endsWith("：说得好"));
    }

    @Test
    public void anEmptyNoteIsNotSent() {
        signInWithCourseToken(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditStudyRecordActivity.class)
                .putExtra("extra_target_id", "5012")
                .putExtra("extra_target_type", 1);
        EditStudyRecordActivity editor = Robolectric.buildActivity(EditStudyRecordActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_edit)).setText("   ");
        click(editor.findViewById(R.id.tv_confirm));
        assertEquals("请输入笔记内容", ShadowToast.getTextOfLatestToast());
        // The editor stays open and the server records nothing for lesson 5012.
        assertFalse(editor.isFinishing());
        assertTrue(course().notesOf("5012").isEmpty());
    }

    @Test
    public void goldForACourseIsBoughtWithTheChosenTierAndStaysUnpaidUntilConfirmed() {
        signInWithCourseToken(10002);
        MineArea.Wallet wallet = mine().walletOf(10002);
        double goldBefore = wallet.gold;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoldIconAddActivity.class)
                .putExtra("extra_gold_info", goldBefore);
        GoldIconAddActivity activity = Robolectric.buildActivity(GoldIconAddActivity.class, intent).setup().get();
        assertEquals(String.valueOf((int) goldBefore), text(activity, R.id.tv_count));

        // the 30 yuan tier is preselected; Alipay (stand-in) answers unpaid
        click(activity.findViewById(R.id.tv_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_alipay));
        await(() -> "支付宝在本机不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        String orderNo = mine().lastOrderNo(10002);
        assertNotNull(orderNo);
        // An unpaid order leaves the gold unchanged.
        assertEquals(goldBefore, wallet.gold, 0.001);

        // the provider's notice for the paid order credits 300 gold
        assertTrue(mine().pay(orderNo));
        assertEquals(goldBefore + 300, wallet.gold, 0.001);
        // Puts the gold back so other tests using this wallet see the seeded value.
        wallet.gold = goldBefore;
    }
}
