/*
 * Checks what ConversationListPresenter hands its view once it is attached and asked for its data,
 * its notifications and its customer info. The test delivers messages into a reset IM, drives the
 * presenter, and waits until the recording ListView holds all three results. ListView stores what
 * it is shown and ignores every other view call. Its lifecycle binds are built on
 * Observable.never(), which never emits. find looks up a conversation by IM account.
 */
package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.chat.bean.NotifyInfoBean;
import com.quanevan.cheese.module.chat.contract.ChatListContract;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.module.chat.presenter.ConversationListPresenter;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.ui.UiTestSupport;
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
 * The message tab's list as ConversationListPresenter builds it from the IM and the server:
 * the three fixed rows first, then each conversation with its sender's name, type, last message
 * and unread count; the user's own account and unknown groups left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    private StandInServer server;
    private Accounts.User me;
    /**
     * One recording view for each test instance, since JUnit builds a new instance for every test.
     */
    private final ListView view = new ListView();

    @Before
    public void setUp() {
        LocalIMServer.get().reset();
        server = TestSession.start();
        server.area(ChatArea.class).syncIM();
        // Unlike the chat tests, there is no IM login here; the presenter is driven directly.
        me = TestSession.login("13800000001");
    }

    private V2TIMMessage text(String text) {
        return V2TIMManager.getMessageManager().createTextMessage(text);
    }

    @Test
    public void listsFixedRowsThenConversationsWithUnreadCounts() {
        // The mentor sends two texts, the operator account sends one, and the user sends one to
        // itself, which must not produce a row.
        Accounts.User mentor = server.accounts().byId(20001);
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null, text("你好"));
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null, text("在吗"));
        LocalIMServer.get().deliver("im_service_1", me.imAccount, null, text("有什么可以帮您"));
        LocalIMServer.get().deliver(me.imAccount, me.imAccount, null, text("自己"));

        ConversationListPresenter presenter = new ConversationListPresenter();
        presenter.attachView(view);
        presenter.initData();
        presenter.requestNotifications();
        presenter.requestCustomerList();
        // All three results are awaited, as the three requests complete independently.
        UiTestSupport.await(() -> view.conversations != null && view.notifyInfo != null && view.customer != null);

        List<BaseConversation> list = view.conversations;
        assertEquals("Order", list.get(0).getType());
        assertEquals("PlatformSystem", list.get(1).getType());
        assertEquals("PlatformCustomService", list.get(2).getType());
        BaseConversation mentorRow = find(list, mentor.imAccount);
        assertEquals(mentor.nickname, mentorRow.getTitle());
        assertEquals(1, mentorRow.getUserType());
        // The unread count of 2 comes from the two mentor texts, and the summary is the later one.
        assertEquals(2, mentorRow.getUnreadMessageNum());
        assertEquals("在吗", mentorRow.getSummary().toString());
        assertTrue(find(list, "im_service_1").isAssistant());
        assertTrue(ChatHelper.isNotMd5("im_service_1"));
        // A conversation with one's own account is left out.
        assertNull(find(list, me.imAccount));
        assertEquals("Group", find(list, "group_100001").getType());
        // Three fixed rows plus three conversations: mentor, operator and group_100001; so with
        // the self row gone, no other row exists.
        assertEquals(3 + 3, list.size());
        assertEquals(2, view.notifyInfo.getOrderMsgCount());
        assertEquals(1, view.notifyInfo.getSystemMsgCount());
        assertEquals("im_service_1", view.customer.getImAccount());
        // The last value passed to setUnreadVisible must be false.
        assertEquals(false, view.loading);
    }

    /**
     * Returns the first conversation whose IM account equals account, or null; account must not be
     * null, since equals is called on it.
     */
    private static BaseConversation find(List<BaseConversation> list, String account) {
        for (BaseConversation conversation : list) {
            if (account.equals(conversation.getImAccount())) {
                return conversation;
            }
        }
        return null;
    }

    /** The list screen as the presenter sees it; it records what it is shown. */
    private static class ListView implements ChatListContract.View2 {
        List<BaseConversation> conversations;
        NotifyInfoBean notifyInfo;
        CustomerBean customer;
        boolean loading;

        /**
         * The list is copied, so that later changes by the presenter do not alter what the test
         * reads.
         */
        @Override public void showCustomerList(List<BaseConversation> list) { conversations = new ArrayList<>(list); }
        @Override public void showNotifyInfo(NotifyInfoBean bean) { notifyInfo = bean; }
        @Override public void showCustomerInfo(CustomerBean bean) { customer = bean; }
        /**
         * Records the last visibility value passed in.
         */
        @Override public void setUnreadVisible(boolean visible) { loading = visible; }
        @Override public void close() { }
        @Override public void finishView() { }
        @Override public void showToast(String message) { }
        @Override public void showLoading(String message) { }
        @Override public void dismissLoading() { }
        @Override public void showFullLoading(String message) { }
        @Override public void dismissFullLoading() { }
        @Override public void showMessage(String message) { }
        /**
         * Both binds wrap Observable.never(), which never emits or completes.
         */
        @Override public <T> LifecycleTransformer<T> bindUntilEvent(int event) { return new LifecycleTransformer<>(Observable.never()); }
        @Override public <T> LifecycleTransformer<T> bindToDestroy() { return new LifecycleTransformer<>(Observable.never()); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }
}
