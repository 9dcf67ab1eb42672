/*
 * Drives ChatDefaultImpl directly against the local IM server, with EngineView recording each
 * callback in place of a screen. setUp resets IM, starts a session, syncs chat accounts, and logs
 * the user into both the app and IM. The first test delivers 25 texts plus a command message and a
 * phone number, then loads the latest page and an older page, sends a reply, and reads it back as
 * the mentor. The second checks that a Dynamic_Comment custom message in history is dropped while
 * the texts around it stay. The third mutes the user in a group and expects a refused send with a
 * toast.
 */
package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.module.chat.message.TextMessageItem;
import com.quanevan.cheese.module.chat.widget.ChatContract;
import com.quanevan.cheese.module.chat.widget.ChatDefaultImpl;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The chat engine (ChatDefaultImpl over the IM): the newest page first, older pages on
 * demand, command and phone-number messages kept out, a sent message shown and confirmed, and a
 * muted member's message refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatEngineTest {

    private Accounts.User me;
    private Accounts.User mentor;
    private final EngineView view = new EngineView();

    @Before
    public void setUp() {
        // The reset comes before the session starts, so deliveries and mutes from earlier tests
        // are gone.
        LocalIMServer.get().reset();
        StandInServer server = TestSession.start();
        server.area(ChatArea.class).syncIM();
        me = TestSession.login("13800000001");
        mentor = server.accounts().byId(20001);
        // Logging into IM as the user makes the conversations and sends below act for this
        // account.
        V2TIMManager.getInstance().login(me.imAccount, me.urlSig, null);
    }

    private V2TIMMessage text(String text) {
        return V2TIMManager.getMessageManager().createTextMessage(text);
    }

    @Test
    public void pagesHistoryAndSends() {
        // m1 to m25 arrive in that order, so m25 is the newest text.
        for (int i = 1; i <= 25; i++) {
            LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null, text("m" + i));
        }
        // A command custom message and then a bare phone number come after the texts; neither may
        // appear among the shown items.
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createCustomMessage("{\"cmd\":200}".getBytes()));
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null, text("13800000009"));
        // The third argument is false for this one-to-one conversation and true for the group one
        // below.
        ChatDefaultImpl engine = new ChatDefaultImpl(view,
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, mentor.imAccount), false);

        engine.loadLatestMessages();
        UiTestSupport.await(() -> view.shown != null);
        // 18 texts are shown, m8 first and m25 last, so the page is ordered oldest first and holds
        // neither the command nor the phone-number message.
        assertEquals(18, view.shown.size());
        assertEquals("m8", ((TextMessageItem) view.shown.get(0)).getContent().toString());
        assertEquals("m25", ((TextMessageItem) view.shown.get(17)).getContent().toString());

        // Older pages are anchored on getLastMessage, which returns the first shown item, m8, so
        // the seven before it, m1 to m7, come back.
        engine.loadOlderMessages();
        UiTestSupport.await(() -> view.older != null);
        assertEquals(7, view.older.size());
        assertEquals("m1", ((TextMessageItem) view.older.get(0)).getContent().toString());

        // A successful send reaches the view through updateMessage, recorded here as confirmed.
        engine.sendMessage2(text("你好"));
        UiTestSupport.await(() -> view.confirmed != null);
        List<V2TIMMessage> mentorSide = new ArrayList<>();
        // Logging into IM as the mentor reads the conversation from the other side; a count of 1
        // fetches only the newest message, which must be the reply.
        LocalIMServer.get().loginAs(mentor.imAccount, "sig");
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(me.imAccount, 1, null,
                new com.tencent.imsdk.v2.V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override public void onSuccess(List<V2TIMMessage> list) { mentorSide.addAll(list); }
                    @Override public void onError(int code, String desc) { }
                });
        UiTestSupport.await(() -> !mentorSide.isEmpty());
        assertEquals("你好", mentorSide.get(0).getTextElem().getText());
    }

    @Test
    public void aDynamicCommentInTheHistoryLeavesTheRestShown() {
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null, text("早"));
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createCustomMessage("Dynamic_Comment".getBytes()));
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null, text("晚"));
        ChatDefaultImpl engine = new ChatDefaultImpl(view,
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, mentor.imAccount), false);

        engine.loadLatestMessages();
        UiTestSupport.await(() -> view.shown != null);
        // The Dynamic_Comment message is dropped, and the two texts on either side of it stay in
        // delivery order.
        assertEquals(2, view.shown.size());
        assertEquals("早", ((TextMessageItem) view.shown.get(0)).getContent().toString());
        assertEquals("晚", ((TextMessageItem) view.shown.get(1)).getContent().toString());
    }

    @Test
    public void mutedMemberCannotSendToTheGroup() {
        // Mutes the user's IM account in group_100001 before any send is tried.
        LocalIMServer.get().muteGroupMember("group_100001", me.imAccount, 600);
        ChatDefaultImpl engine = new ChatDefaultImpl(view,
                TIMManager.getInstance().getConversation(TIMConversationType.Group, "group_100001"), true);
        engine.sendMessage2(text("大家好"));
        // The message is added to the view first; the refusal then marks it failed and shows the
        // mute text as a toast.
        UiTestSupport.await(() -> view.failed != null);
        assertEquals("您被禁言了", view.toast);
        assertNotNull(view.added);
        assertTrue(view.added.isPlayed());
    }

    /** The chat screen as the engine sees it; it records what it is shown. */
    private static class EngineView implements ChatContract.ChatView {
        /**
         * Each field stays null until its callback fires, which is what the tests await.
         */
        List<BaseMessageItem> shown;
        List<BaseMessageItem> older;
        BaseMessageItem added;
        BaseMessageItem confirmed;
        BaseMessageItem failed;
        String toast;

        /**
         * Reads the first shown item, so showMessages must have run first; the tests call
         * loadOlderMessages only after that.
         */
        @Override public V2TIMMessage getLastMessage() { return (V2TIMMessage) shown.get(0).getMessage2(); }
        /**
         * Returns a new empty list on each call, so the engine sees no messages currently on
         * screen.
         */
        @Override public List<V2TIMMessage> getCurrentMessages() { return new ArrayList<>(); }
        @Override public void showMessages(List<BaseMessageItem> list) { shown = list; }
        @Override public void showOlderMessages(List<BaseMessageItem> list) { older = list; }
        @Override public void addMessage(BaseMessageItem message) { added = message; }
        @Override public void updateMessage(BaseMessageItem message) { confirmed = message; }
        @Override public void markSendFailed(BaseMessageItem message) { failed = message; }
        @Override public void close() { }
        @Override public void finishView() { }
        @Override public void showToast(String message) { toast = message; }
        @Override public void showLoading(String message) { }
        @Override public void dismissLoading() { }
        @Override public void showFullLoading(String message) { }
        @Override public void dismissFullLoading() { }
        @Override public void showMessage(String message) { }
        /**
         * Observable.never never emits, so streams bound to the view's lifecycle are never cut
         * short in these tests.
         */
        @Override public <T> LifecycleTransformer<T> bindUntilEvent(int event) { return new LifecycleTransformer<>(Observable.never()); }
        @Override public <T> LifecycleTransformer<T> bindToDestroy() { return new LifecycleTransformer<>(Observable.never()); }
        /**
         * The application context serves whenever the engine needs a Context.
         */
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }
}
