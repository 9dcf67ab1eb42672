/*
 * Drives the send-to-counsellor flow end to end under Robolectric. setUp resets the local IM
 * server, starts a test session and syncs chat accounts into IM, and the test then delivers one
 * incoming message so that exactly one conversation exists. It opens SelectMentorSendActivity from
 * a bare activity and checks the list shows that conversation's partner. It filters that row away
 * through the search box and back, then taps it. The tap must write exactly one message to the
 * mentor and start FaceMentorChatActivity, whose list is polled until a text item with the report
 * title appears.
 */
package com.quanevan.cheese.module.assessment;

import static com.quanevan.cheese.module.assessment.AssessTestSupport.next;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.row;
import static com.quanevan.cheese.module.assessment.AssessTestSupport.rows;
import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.module.assessment.activity.SelectMentorSendActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.message.TextMessageItem;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sending a report to a counsellor: the one-to-one conversations to choose from, filtered by
 * name; the report goes to the chosen one as a message and that chat opens showing it.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessSendToMentorTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // The reset comes before the session starts, so messages or mutes left by an earlier test
        // cannot reach this conversation list.
        LocalIMServer.get().reset();
        server = TestSession.start();
        // The chat area is synced into IM before anything is delivered, so both accounts exist
        // there when deliver routes between their IM accounts.
        server.area(ChatArea.class).syncIM();
    }

    @After
    public void tearDown() {
        // Clears the signed-in user so the next test starts signed out.
        App.clearUserDate();
    }

    @Test
    public void theReportGoesAsAMessageToTheChosenCounsellorAndTheirChatOpens() {
        Accounts.User me = TestSession.login("13800000001");
        Accounts.User mentor = server.accounts().byId(20001);
        // This single message from the mentor creates the only one-to-one conversation, which is
        // why the list later holds exactly one row.
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createTextMessage("你好"));

        // A plain activity makes the start call, so next can read the intent it fires and build
        // the screen from it.
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        // The title passed last is the text searched for in the chat at the end; 101 is the
        // assessment id and AE1 the order id, which also appears in the report URL.
        SelectMentorSendActivity.start(report, server.baseUrl() + "appraisal/report?orderId=AE1", "AE1", 101L, "焦虑自评");
        SelectMentorSendActivity screen = next(report, SelectMentorSendActivity.class);
        View root = screen.getWindow().getDecorView();
        // Rows load asynchronously, so await polls for the single row instead of asserting at
        // once.
        await(() -> rows(root, R.id.recycler_content) == 1);
        View first = row(root, R.id.recycler_content, 0);
        assertEquals(mentor.nickname, String.valueOf(((TextView) first.findViewById(R.id.tv_name)).getText()));

        EditText search = screen.findViewById(R.id.et_content);
        // The filter is checked without await, so a query matching no name must empty the list at
        // once, and clearing it must bring the row straight back.
        search.setText("没有这个人");
        assertEquals(0, rows(root, R.id.recycler_content));
        search.setText("");
        assertEquals(1, rows(root, R.id.recycler_content));

        UiTestSupport.click(row(root, R.id.recycler_content, 0));
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Exactly one message written from the user's IM account to the mentor's shows the tap
        // sent the report once.
        assertEquals(1, LocalIMServer.get().countWritten(me.imAccount, mentor.imAccount, 0));
        FaceMentorChatActivity chat = next(screen, FaceMentorChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        // History loads asynchronously and the adapter may still be null, so the null check sits
        // in the loop condition. The check passes once any TextMessageItem's content contains the
        // report title.
        await(() -> {
            FasterAdapter<?> rows = (FasterAdapter<?>) list.getAdapter();
            for (int i = 0; rows != null && i < rows.getDataCount(); i++) {
                if (rows.getItem(i) instanceof TextMessageItem && ((TextMessageItem) rows.getItem(i)).getContent().toString().contains("焦虑自评")) {
                    return true;
                }
            }
            return false;
        });
    }
}
