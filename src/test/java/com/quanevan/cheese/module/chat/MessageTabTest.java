/*
 * Drives MessageFragment against the test session's server and LocalIMServer. setUp logs a user in
 * and delivers three messages: a text and a cmd-230 custom message from the mentor (id 20001), and
 * a text from a plain user (id 10002). It then hosts the fragment in a bare FragmentActivity. The
 * first test finds conversation rows by IM account, taps them and reads the Intents they start. It
 * then follows the fixed rows at positions 0 and 1 into the order and system notice screens, and
 * from each notice on to its target page. The second test shows the tab inside MainActivity with
 * the play bar present and checks that the last row sits above the bar.
 */
package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.activity.C2CChatActivity;
import com.quanevan.cheese.module.chat.activity.ChatOrderNotifyActivity;
import com.quanevan.cheese.module.chat.activity.ChatSystemNotifyActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.module.chat.fragment.MessageFragment;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.view.MainPlayFloatView;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The message tab lists the conversations under its fixed rows; a mentor's row opens the chat
 * with the mentor, a plain user's the plain chat, the order row the order notices and the
 * system row the system notices, whose notice opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    /**
     * The bare activity hosting the fragment; its shadow records the activities started by taps on
     * conversation rows.
     */
    private FragmentActivity host;
    private Accounts.User mentor;
    private Accounts.User other;

    @Before
    public void setUp() {
        // Clears what earlier tests left in LocalIMServer, so their messages do not show up as
        // conversations here.
        LocalIMServer.get().reset();
        StandInServer server = TestSession.start();
        server.area(ChatArea.class).syncIM();
        Accounts.User me = TestSession.login("13800000001");
        // Logging in the IM SDK as the session user makes the deliveries below arrive as incoming
        // messages for that account.
        V2TIMManager.getInstance().login(me.imAccount, me.urlSig, null);
        mentor = server.accounts().byId(20001);
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createTextMessage("你好"));
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createCustomMessage("{\"cmd\":230,\"duration\":13000}".getBytes()));
        other = server.accounts().byId(10002);
        LocalIMServer.get().deliver(other.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createTextMessage("周末见"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment before setUp returns rather than on a later pass of the main
        // loop.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
    }

    /**
     * Scans the adapter's data for the conversation whose IM account matches and returns its
     * position, or -1 when none does; the fixed rows at the top are checked the same way.
     */
    private int rowOf(FasterAdapter<?> rows, String account) {
        for (int i = 0; i < rows.getDataCount(); i++) {
            if (account.equals(((BaseConversation) rows.getItem(i)).getImAccount())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clicks the container of the account's row and returns the next Intent the host recorded, or
     * null if none. getNextStartedActivity removes it from the shadow's queue, so each call sees
     * only the start caused by its own click.
     */
    private Intent open(RecyclerView list, String account) {
        int row = rowOf((FasterAdapter<?>) list.getAdapter(), account);
        UiTestSupport.click(UiTestSupport.row(list, row).findViewById(R.id.container));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void listsConversationsAndOpensThem() {
        UiTestSupport.await(() -> host.findViewById(R.id.recycler_content) != null);
        RecyclerView list = host.findViewById(R.id.recycler_content);
        // Requiring a position above 0 rather than at least 0 keeps waiting until the mentor's
        // conversation is listed below the first fixed row.
        UiTestSupport.await(() -> list.getAdapter() instanceof FasterAdapter && rowOf((FasterAdapter<?>) list.getAdapter(), mentor.imAccount) > 0);
        // the mentor's row tells the call that ended last
        int mentorRow = rowOf((FasterAdapter<?>) list.getAdapter(), mentor.imAccount);
        // The 13000 ms from the cmd-230 message is 13 s, shown as minutes and seconds, 00:13.
        assertEquals("[通话时长 00:13]", ((TextView) UiTestSupport.row(list, mentorRow).findViewById(R.id.content)).getText().toString());
        Intent chat = open(list, mentor.imAccount);
        assertEquals(FaceMentorChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen learns which conversation to open from the im_account extra.
        assertEquals(mentor.imAccount, chat.getStringExtra("im_account"));
        assertEquals(C2CChatActivity.class.getName(), open(list, other.imAccount).getComponent().getClassName());

        // Position 0 is the fixed order-notice row; the system-notice row at position 1 is opened
        // further down.
        UiTestSupport.click(UiTestSupport.row(list, 0).findViewById(R.id.container));
        ChatOrderNotifyActivity notices = UiTestSupport.follow(host, ChatOrderNotifyActivity.class);
        ArrayList<View> title = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the given string; exactly one
        // match under R.id.titles means the screen's title reads 订单通知 once.
        notices.findViewById(R.id.titles).findViewsWithText(title, "订单通知", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        RecyclerView rows = notices.findViewById(R.id.recycler_content);
        // Waits until both order notices are listed before the first is read.
        UiTestSupport.await(() -> rows.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) rows.getAdapter()).getDataCount() == 2);
        UiTestSupport.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("2025-12-07", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.date)).getText().toString());
        UiTestSupport.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_navigation));
        // the notice names an order the user holds: its detail shows it
        MentorServiceOrderDetailActivity order = UiTestSupport.follow(notices, MentorServiceOrderDetailActivity.class);
        // The status is filled in after the order detail loads, so it is waited for rather than
        // read at once.
        UiTestSupport.await(() -> "待确认".equals(((TextView) order.findViewById(R.id.title_status)).getText().toString()));

        // Back on the host's list, row 1 is the fixed system-notice row.
        UiTestSupport.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        UiTestSupport.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container));
        ChatSystemNotifyActivity system = UiTestSupport.follow(host, ChatSystemNotifyActivity.class);
        RecyclerView systemRows = system.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> systemRows.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) systemRows.getAdapter()).getDataCount() == 1);
        // a tap on the notice opens the page it names
        UiTestSupport.await(() -> systemRows.findViewHolderForAdapterPosition(0) != null);
        UiTestSupport.click(systemRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        // The notice's link reaches WebActivity as its url extra.
        assertEquals("http://cp.app.example/help/userprotocol.html", UiTestSupport.follow(system, WebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void theLastConversationScrollsClearOfTheAudioBar() {
        // MainActivity provides the floating play bar that the tab's last row has to clear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPlayFloatView bar = main.findViewById(R.id.play_float_view);
        // The bar's play state is updated before the message tab opens, so the tab lays out with
        // the bar already present.
        bar.updatePlayState(3, new MediaExtraJsonBean(), 0);
        UiTestSupport.click(main.findViewById(R.id.btn_message));
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageFragment).findFirst().get();
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_content);
        // Waiting for the plain user's row makes sure the delivered conversations are listed
        // before any position is measured.
        UiTestSupport.await(() -> list.getAdapter() instanceof FasterAdapter && rowOf((FasterAdapter<?>) list.getAdapter(), other.imAccount) > 0);
        // The check uses the last adapter position, the row that would end up behind the bar.
        assertTrue(UiTestSupport.above(UiTestSupport.row(list, list.getAdapter().getItemCount() - 1), bar));
    }
}
