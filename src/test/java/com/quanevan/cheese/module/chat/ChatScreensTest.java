package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.activity.C2CChatActivity;
import com.quanevan.cheese.module.chat.activity.CustomerAndFinanceActivity;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.activity.GroupChatActivity;
import com.quanevan.cheese.module.chat.message.TextMessageItem;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * M2 the chat with customer service (the operator bound on the server, a message sent, another
 * operator picked), M4 a plain chat with another user and M5 a group chat showing what a member
 * writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private StandInServer server;
    private Accounts.User me;
    private Activity host;

    @Before
    public void setUp() {
        LocalIMServer.get().reset();
        server = TestSession.start();
        server.area(ChatArea.class).syncIM();
        me = TestSession.login("13800000001");
        V2TIMManager.getInstance().login(me.imAccount, me.urlSig, null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static boolean shows(RecyclerView list, String text) {
        if (!(list.getAdapter() instanceof FasterAdapter)) {
            return false;
        }
        FasterAdapter<?> rows = (FasterAdapter<?>) list.getAdapter();
        for (int i = 0; i < rows.getDataCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof TextMessageItem && text.equals(((TextMessageItem) row).getContent().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void customerServiceIsBoundWrittenToAndAnotherPicked() {
        FaceCustomChatActivity.start(host, "im_service_1", "青禾客服", 1);
        FaceCustomChatActivity chat = UiTestSupport.follow(host, FaceCustomChatActivity.class);
        UiTestSupport.await(() -> "im_service_1".equals(server.area(ChatArea.class).boundOperators.get(me.id)));
        EditText input = chat.findViewById(R.id.et_content);
        UiTestSupport.await(() -> input.isEnabled());
        input.setText("我想咨询订单");
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, "im_service_1", 0) == 1);

        UiTestSupport.click(chat.findViewById(R.id.tv_more));
        CustomerAndFinanceActivity operators = UiTestSupport.follow(chat, CustomerAndFinanceActivity.class);
        RecyclerView rows = operators.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> rows.getAdapter() instanceof FasterAdapter && rows.getAdapter().getItemCount() > 1);
        UiTestSupport.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        UiTestSupport.click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(operators).getNextStartedActivity();
        assertEquals(FaceCustomChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("im_finance_1", next.getStringExtra("im_account"));
    }

    @Test
    public void aGroupChatShowsWhatAMemberWrites() {
        GroupChatActivity.start(host, "group_100001");
        GroupChatActivity group = UiTestSupport.follow(host, GroupChatActivity.class);
        RecyclerView list = group.findViewById(R.id.recyclerview);
        UiTestSupport.await(() -> list.getAdapter() != null);
        Accounts.User member = server.accounts().byId(10002);
        LocalIMServer.get().deliver(member.imAccount, null, "group_100001",
                V2TIMManager.getMessageManager().createTextMessage("大家好"));
        UiTestSupport.await(() -> shows(list, "大家好"));
        assertTrue(shows(list, "大家好"));
    }

    @Test
    public void aPlainChatSendsToTheOtherUser() {
        Accounts.User other = server.accounts().byId(10002);
        C2CChatActivity.start(host, other.imAccount, true);
        C2CChatActivity chat = UiTestSupport.follow(host, C2CChatActivity.class);
        EditText input = chat.findViewById(R.id.et_content);
        UiTestSupport.await(() -> input.isEnabled());
        input.setText("周末见");
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, other.imAccount, 0) == 1);
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        UiTestSupport.await(() -> shows(list, "周末见"));
    }
}
