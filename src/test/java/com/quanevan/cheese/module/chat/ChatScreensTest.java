/*
 * Drives the chat screens end to end under Robolectric, using a local IM server and the test
 * session's server. Each test logs one user into the IM and opens a screen. It then delivers
 * messages into that screen through LocalIMServer and waits with UiTestSupport.await until the
 * list or the server shows the effect. setUp must run first, because every test relies on the
 * reset IM state, the synced chat area, the account held in me and the plain host activity that
 * chat screens are started from. The helpers find a text row in a FasterAdapter list, open a plain
 * chat, or feed a comment card followed by a text.
 */
package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.activity.C2CChatActivity;
import com.quanevan.cheese.module.chat.activity.CustomerAndFinanceActivity;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.activity.GroupChatActivity;
import com.quanevan.cheese.module.chat.fragment.BaseChatFragment;
import com.quanevan.cheese.module.chat.fragment.MessageFragment;
import com.quanevan.cheese.module.chat.message.CommentMessage;
import com.quanevan.cheese.module.chat.message.TextMessageItem;
import com.quanevan.cheese.module.chat.view.TIMSoundContainer;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat with customer service (the operator bound on the server, a message sent, the chat
 * handed on, another operator picked), a plain chat with another user (an emoji picked shows as its image, and
 * one's own message revoked leaves the tip that gives it back to re-edit, the other side's does not) and a group chat
 * showing what a member writes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Server for the test session; its ChatArea maps user ids to bound operators, and its accounts
     * supply the other users the tests chat with.
     */
    private StandInServer server;
    /**
     * The logged-in user; its imAccount is the sender side of every message checked with
     * countWritten.
     */
    private Accounts.User me;
    /**
     * A bare Activity from which chat screens are started, so that UiTestSupport.follow can build
     * the screen the host just launched.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The IM state is reset before the server syncs into it, so messages from an earlier test
        // in the same process do not carry over.
        LocalIMServer.get().reset();
        server = TestSession.start();
        server.area(ChatArea.class).syncIM();
        me = TestSession.login("13800000001");
        // With a null callback the login result is not observed here; the later awaits are what
        // wait for the screens to become ready.
        V2TIMManager.getInstance().login(me.imAccount, me.urlSig, null);
        // setup() takes the host through create, start and resume, so it can start other
        // activities right away.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the data position of the first TextMessageItem whose content equals text, or -1.
     * Positions are data positions, not adapter positions, so a header count must be added before
     * looking up a view holder. Only text rows match, so a revoke tip or a card never counts. A
     * result greater than 0 means the row is not the first.
     */
    private static int indexOf(RecyclerView list, String text) {
        // An adapter that is not set yet, or is of another type, counts as not found, which lets
        // await keep polling until the list is ready.
        if (!(list.getAdapter() instanceof FasterAdapter)) {
            return -1;
        }
        FasterAdapter<?> rows = (FasterAdapter<?>) list.getAdapter();
        for (int i = 0; i < rows.getDataCount(); i++) {
            Object row = rows.getItem(i);
            // getContent may be a Spanned that holds emoji images, so its string form is compared;
            // for 周末见[大笑] the bracketed code stays in the text.
            if (row instanceof TextMessageItem && text.equals(((TextMessageItem) row).getContent().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The find button is only used after the list's third row shows the operator's greeting. The
     * opened chat then waits until the server binds im_service_1 to this user. Each send is
     * checked with countWritten from me to whichever operator is current.
     */
    @Test
    public void customerServiceIsBoundWrittenToAndAnotherPicked() {
        // the message tab's "找客服" reaches the operator of the tab's customer-service row
        LocalIMServer.get().deliver("im_service_1", me.imAccount, null, V2TIMManager.getMessageManager().createTextMessage("有什么可以帮您"));
        // The fragment is added with commitNow, so its views exist before the wait below looks for
        // them.
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        UiTestSupport.await(() -> tab.findViewById(R.id.recycler_content) != null);
        RecyclerView conversations = tab.findViewById(R.id.recycler_content);
        // Position 2 is the customer-service row after the two other fixed rows; once it shows the
        // greeting just delivered, the list has read the IM.
        UiTestSupport.await(() -> conversations.findViewHolderForAdapterPosition(2) != null && "有什么可以帮您".equals(
                ((TextView) conversations.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content)).getText().toString()));
        UiTestSupport.click(tab.findViewById(R.id.btn_find_customer));
        FaceCustomChatActivity chat = UiTestSupport.follow(tab, FaceCustomChatActivity.class);
        // boundOperators maps the user id to the operator's IM account; the chat is checked only
        // once the binding exists.
        UiTestSupport.await(() -> "im_service_1".equals(server.area(ChatArea.class).boundOperators.get(me.id)));
        EditText input = chat.findViewById(R.id.et_content);
        // Waiting for the input to be enabled keeps setText and the send from running before the
        // screen is ready.
        UiTestSupport.await(() -> input.isEnabled());
        input.setText("我想咨询订单");
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        // Exactly one message from me to im_service_1 means the send reached that operator and was
        // not doubled; the third argument is 0 in every call here.
        UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, "im_service_1", 0) == 1);
        // the operator hands the chat on (cmd 301): the screen turns to the new one, with no bubble for the command
        JsonObject transfer = new JsonObject();
        // The hand-on command is JSON with cmd 301, toAccount and toAccountName, sent as a UTF-8
        // custom message.
        transfer.addProperty("cmd", 301);
        transfer.addProperty("toAccount", "im_service_2");
        transfer.addProperty("toAccountName", "订单客服小林");
        LocalIMServer.get().deliver("im_service_1", me.imAccount, null,
                V2TIMManager.getMessageManager().createCustomMessage(transfer.toString().getBytes(StandardCharsets.UTF_8)));
        // The title changing to the toAccountName value shows that the screen has switched
        // operators.
        UiTestSupport.await(() -> "订单客服小林".equals(((TextView) chat.findViewById(R.id.title)).getText().toString()));
        input.setText("还在吗");
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        RecyclerView messages = chat.findViewById(R.id.recyclerview);
        // The second text must go to im_service_2, and its row must follow at least one other row.
        UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, "im_service_2", 0) == 1 && indexOf(messages, "还在吗") > 0);
        // Pinning the row count makes the test fail if a bubble appears for the command or if a
        // row is lost.
        assertEquals(4, ((FasterAdapter<?>) messages.getAdapter()).getDataCount());

        // 更多客服 sits at the bar's end, clear of the back button
        assertTrue(chat.findViewById(R.id.tv_more).getLeft() >= chat.findViewById(R.id.btn_back).getRight());
        UiTestSupport.click(chat.findViewById(R.id.tv_more));
        CustomerAndFinanceActivity operators = UiTestSupport.follow(chat, CustomerAndFinanceActivity.class);
        RecyclerView rows = operators.findViewById(R.id.recycler_content);
        // More than one operator row is needed because the click below uses position 1.
        UiTestSupport.await(() -> rows.getAdapter() instanceof FasterAdapter && rows.getAdapter().getItemCount() > 1);
        UiTestSupport.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        UiTestSupport.click(rows.findViewHolderForAdapterPosition(1).itemView);
        // getNextStartedActivity consumes the intent that the row click started; the second row
        // must open a customer chat for im_finance_1.
        Intent next = shadowOf(operators).getNextStartedActivity();
        assertEquals(FaceCustomChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("im_finance_1", next.getStringExtra("im_account"));
    }

    /**
     * The sender is user 10002 from the seeded accounts; the message is addressed to the group id
     * rather than to a user.
     */
    @Test
    public void aGroupChatShowsWhatAMemberWrites() {
        GroupChatActivity.start(host, "group_100001");
        GroupChatActivity group = UiTestSupport.follow(host, GroupChatActivity.class);
        RecyclerView list = group.findViewById(R.id.recyclerview);
        UiTestSupport.await(() -> list.getAdapter() != null);
        Accounts.User member = server.accounts().byId(10002);
        // A null receiver plus the group id as the third argument delivers the message into the
        // group.
        LocalIMServer.get().deliver(member.imAccount, null, "group_100001",
                V2TIMManager.getMessageManager().createTextMessage("大家好"));
        UiTestSupport.await(() -> indexOf(list, "大家好") >= 0);
    }

    /**
     * Goes through the plain chat's controls in order: the voice switch, the more button, emoji
     * entry, send, revoking one's own message, re-edit, and the other side's revoke.
     */
    @Test
    public void aPlainChatSendsToTheOtherUser() {
        Accounts.User other = server.accounts().byId(10002);
        C2CChatActivity chat = chatWith(other);
        EditText input = chat.findViewById(R.id.et_content);
        UiTestSupport.await(() -> input.isEnabled());
        // the voice/keyboard switch shows voice mode by its colour, and turns back
        View voice = chat.findViewById(R.id.btn_sound_switch);
        // getCurrent gives the drawable that the background shows for its current state; a
        // different instance after the click proves the state changed.
        Drawable keyboard = voice.getBackground().getCurrent();
        UiTestSupport.click(voice);
        assertNotSame(keyboard, voice.getBackground().getCurrent());
        // The second click returns to keyboard mode, so the text input used below is shown again.
        UiTestSupport.click(voice);
        UiTestSupport.click(chat.findViewById(R.id.btn_more));
        // peek waits without consuming the intent, and get then consumes it, so the check reads
        // the detail page the more button started.
        UiTestSupport.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(UserDetailH5Activity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        input.setText("周末见");
        // The cursor sits at 3, the end of 周末见, so the emoji code is added at the end and gives
        // 周末见[大笑].
        input.setSelection(3);
        UiTestSupport.click(chat.findViewById(R.id.btn_emoji_switch));
        RecyclerView emojis = chat.findViewById(R.id.panel_emoji).findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> emojis.findViewHolderForAdapterPosition(0) != null);
        // The first emoji in the panel inserts its code [大笑] at the cursor.
        UiTestSupport.click(emojis.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("周末见[大笑]", input.getText().toString());
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, other.imAccount, 0) == 1);
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        UiTestSupport.await(() -> indexOf(list, "周末见[大笑]") >= 0 && list.findViewHolderForAdapterPosition(indexOf(list, "周末见[大笑]")) != null);
        ViewGroup bubble = list.findViewHolderForAdapterPosition(indexOf(list, "周末见[大笑]")).itemView.findViewById(R.id.self_bubble);
        // The bubble's first child holds its text. Spans over 0..7 cover the seven characters
        // 周末见[大笑], and the first ImageSpan must carry a bitmap, so the code is drawn as the image.
        ImageSpan[] emoji = ((Spanned) ((TextView) bubble.getChildAt(0)).getText()).getSpans(0, 7, ImageSpan.class);
        assertNotNull(((BitmapDrawable) emoji[0].getDrawable()).getBitmap());

        UiTestSupport.reachable(bubble);
        bubble.performLongClick();
        // The long click opens a popup window, and its revoke item is reached through the
        // application's latest popup.
        UiTestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_revoke));
        // After the revoke, the text row is gone and the last row holds the tip.
        UiTestSupport.await(() -> indexOf(list, "周末见[大笑]") < 0 && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        TextView tip = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_content);
        assertEquals("您撤回了一条消息，重新编辑", tip.getText().toString());
        // Clicking one's own tip puts the revoked text back into the input.
        UiTestSupport.click(tip);
        UiTestSupport.await(() -> "周末见[大笑]".equals(input.getText().toString()));

        // sent again and revoked again, with the tip now before it: that message's row goes
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        // The expected count is 1 again although a message was sent before, so the revoked first
        // message no longer counts. The position is greater than 0 because the tip now sits before
        // the new row.
        UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, other.imAccount, 0) == 1
                && indexOf(list, "周末见[大笑]") > 0 && list.findViewHolderForAdapterPosition(indexOf(list, "周末见[大笑]")) != null);
        View again = list.findViewHolderForAdapterPosition(indexOf(list, "周末见[大笑]")).itemView.findViewById(R.id.self_bubble);
        UiTestSupport.reachable(again);
        again.performLongClick();
        UiTestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_revoke));
        UiTestSupport.await(() -> indexOf(list, "周末见[大笑]") < 0);
        // the other side writes and revokes: his row goes, and his tip gives nothing to re-edit
        V2TIMMessage his = LocalIMServer.get().deliver(other.imAccount, me.imAccount, null, V2TIMManager.getMessageManager().createTextMessage("在吗"));
        UiTestSupport.await(() -> indexOf(list, "在吗") > 0);
        LocalIMServer.get().revoke(his);
        UiTestSupport.await(() -> indexOf(list, "在吗") < 0);
        int last = list.getAdapter().getItemCount() - 1;
        // UiTestSupport.row gives the view at an adapter position, here the last row, which holds
        // the tip.
        TextView hisTip = UiTestSupport.row(list, last).findViewById(R.id.tv_content);
        assertEquals("对方撤回了一条消息", hisTip.getText().toString());
        UiTestSupport.click(hisTip);
        // The input must still be empty after the click, so the other side's tip filled nothing
        // in.
        assertEquals("", input.getText().toString());
    }

    /**
     * With 好的:] and the cursor at 4, after the ], one delete must remove only the ], because no
     * emoji code ends at that bracket.
     */
    @Test
    public void aDeleteAfterABracketWithoutAnEmojiTakesOneCharacter() {
        Accounts.User other = server.accounts().byId(10002);
        C2CChatActivity chat = chatWith(other);
        EditText input = chat.findViewById(R.id.et_content);
        UiTestSupport.await(() -> input.isEnabled());
        input.setText("好的:]");
        input.setSelection(4);
        // Both the down and the up events are dispatched, as a key handler may act on either one.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("好的:", input.getText().toString());
    }

    @Test
    public void aDynamicCommentArrivingInAChatLeavesItOpen() {
        Accounts.User other = server.accounts().byId(10002);
        C2CChatActivity chat = chatWith(other);
        aDynamicCommentThenATextArrive(other, chat.findViewById(R.id.recyclerview));
    }

    @Test
    public void aDynamicCommentArrivingInAMentorChatLeavesItOpen() {
        // Same check in a mentor chat with user 20001, started by that user's IM account.
        Accounts.User mentor = server.accounts().byId(20001);
        FaceMentorChatActivity.start(host, mentor.imAccount);
        aDynamicCommentThenATextArrive(mentor, UiTestSupport.follow(host, FaceMentorChatActivity.class).findViewById(R.id.recyclerview));
    }

    /**
     * Opens and closes a chat that holds a sound message twice, then reads AudioPlayer's private
     * listeners list by reflection to check that none of the chat's listeners is left.
     */
    @Test
    public void aClosedChatLeavesNoListenerOnThePlayer() throws Exception {
        Accounts.User other = server.accounts().byId(10002);
        // A sound message from the other user makes the chat's first row a sound row; there is no
        // real file at the path.
        LocalIMServer.get().deliver(other.imAccount, me.imAccount, null, V2TIMManager.getMessageManager().createSoundMessage("/none.amr", 3));
        // twice, as the first close may release the player and the second then finds none to release
        for (int i = 0; i < 2; i++) {
            C2CChatActivity.start(host, other.imAccount, true);
            // The screen is built through an ActivityController from the started intent, so the
            // test can pause, stop and destroy it below.
            ActivityController<C2CChatActivity> chat = Robolectric.buildActivity(C2CChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            RecyclerView list = chat.get().findViewById(R.id.recyclerview);
            UiTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            // Fetching row 0 makes the sound row's view exist before the screen closes.
            UiTestSupport.row(list, 0);
            // Full teardown in lifecycle order; any listener the screen added must be gone once it
            // is destroyed.
            chat.pause().stop().destroy();
        }
        Field listeners = AudioPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // other screens' listeners may be left from earlier tests in this process: only the chat's count
        List<Object> left = new ArrayList<>((List<?>) listeners.get(AudioPlayer.getInstance()));
        // Only TIMSoundContainer and BaseChatFragment listeners are kept, the kinds a chat screen
        // registers.
        left.removeIf(l -> !(l instanceof TIMSoundContainer || l instanceof BaseChatFragment));
        // Comparing against "[]" puts any leftover listener into the failure message.
        assertEquals("[]", left.toString());
    }

    /** The plain chat with {@code other}, opened from the host screen. */
    private C2CChatActivity chatWith(Accounts.User other) {
        C2CChatActivity.start(host, other.imAccount, true);
        // follow builds the chat from the intent the host just started and returns it.
        return UiTestSupport.follow(host, C2CChatActivity.class);
    }

    /** The sender's dynamic comment, then his text, arrive in the open chat; the comment shows as its card, and the text is shown. */
    private void aDynamicCommentThenATextArrive(Accounts.User sender, RecyclerView list) {
        // Waits for the adapter, so the deliveries below reach a list that is already shown.
        UiTestSupport.await(() -> list.getAdapter() != null);
        // A custom JSON message with desc Dynamic_Comment is the comment card; its content field
        // is what the card must show.
        LocalIMServer.get().deliver(sender.imAccount, me.imAccount, null, V2TIMManager.getMessageManager().createCustomMessage(
                "{\"desc\":\"Dynamic_Comment\",\"type\":0,\"title\":\"我的动态\",\"content\":\"说得好\"}".getBytes(StandardCharsets.UTF_8)));
        LocalIMServer.get().deliver(sender.imAccount, me.imAccount, null, V2TIMManager.getMessageManager().createTextMessage("看到了吗"));
        // The later text appearing shows that the comment delivered before it has been handled as
        // well.
        UiTestSupport.await(() -> indexOf(list, "看到了吗") >= 0);
        FasterAdapter<?> rows = (FasterAdapter<?>) list.getAdapter();
        int card = 0;
        while (!(rows.getItem(card) instanceof CommentMessage)) card++;
        // getItem takes data positions while row takes adapter positions, so the header count is
        // added.
        View row = UiTestSupport.row(list, card + rows.getHeaderCount());
        assertEquals("说得好", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
}
