/*
 * Builds the message tab's conversation list from several asynchronous presenter results and keeps
 * the tab's unread badge in step with them. refresh issues the requests. showCustomerList fills
 * the rows and lifts the customer-service chat out of the list. showNotifyInfo adds order and
 * system notice counts and texts. showCustomerInfo stores the service account and reloads when it
 * changes. Because these callbacks arrive separately, the notice info is stored and applied from
 * both list paths. The badge is recomputed from the IM unread sum plus the two notice counts every
 * time.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.constant.ImConstants;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.TypeInfo;
import com.quanevan.cheese.module.bean.PushCustomContentBean;
import com.quanevan.cheese.module.chat.activity.C2CChatActivity;
import com.quanevan.cheese.module.chat.activity.ChatOrderNotifyActivity;
import com.quanevan.cheese.module.chat.activity.ChatSystemNotifyActivity;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.activity.GroupChatActivity;
import com.quanevan.cheese.module.chat.adapter.ConversationAdapter;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.chat.bean.NotifyInfoBean;
import com.quanevan.cheese.module.chat.contract.ChatListContract;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.module.chat.presenter.ConversationListPresenter;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The message tab's list: order notices, system notices, customer service, then the IM
 * conversations. It reloads when shown, on pull, on a new or revoked message, and when a chat
 * screen reports a conversation read.
 */
public class ChatMessageFragment extends BaseMvpFragment<ConversationListPresenter>
        implements ChatListContract.View2, ConversationAdapter.ConversationClickListener {

    /**
     * Title passed to the customer-service chat screen when the fixed row is opened.
     */
    private static final String CUSTOMER_TITLE = "示例应用客服";

    private BaseSwipeRefreshLayout swipeLayout;
    private FasterAdapter<BaseConversation> adapter;
    private ConversationAdapter conversationAdapter;
    private NotifyInfoBean notifyInfo;
    private String customerAccount;
    /**
     * IM unread total from the last list, kept so the badge can be recomputed when only the notice
     * counts change.
     */
    private long chatUnread;

    /**
     * Any new or revoked message reloads the whole list rather than patching one row.
     */
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            refresh();
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            refresh();
        }
    };

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_chat_message;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeLayout = view.findViewById(R.id.swipe_layout);
        // A pull runs the same refresh as becoming visible.
        swipeLayout.setOnRefreshListener(this::refresh);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        conversationAdapter = new ConversationAdapter();
        conversationAdapter.setListener(this);
        // Starts empty; rows arrive later through showCustomerList.
        adapter = new FasterAdapter.Builder<BaseConversation>()
                .setData(new ArrayList<>(), conversationAdapter)
                .build();
        recyclerView.setAdapter(adapter);
        // Registered per view and removed in onDestroyView, so a recreated view does not leave a
        // second listener behind.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
    }

    @Override
    public void onVisible() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        super.onDestroyView();
    }

    private void refresh() {
        // Nothing is requested before the presenter exists or while logged out, so the list keeps
        // its last rows.
        if (presenter == null || !App.isLogin()) {
            return;
        }
        // Read before the requests go out, so showCustomerList compares rows against the current
        // account.
        customerAccount = App.user.getCustomerServiceAccount();
        presenter.requestCustomerList();
        presenter.requestNotifications();
        presenter.initData();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Other event tags are ignored.
        switch (event.tag) {
            case "chat_conversation_read":
                markRead((TypeInfo) event.body);
                break;
            case "chat_conversation_request":
                refresh();
                break;
        }
    }

    /**
     * A read report carries the conversation type and name. Group conversations are marked through
     * the group call and all others as C2C. The list reloads only after the SDK confirms, so the
     * counts it then shows include the change. Errors are dropped.
     */
    private void markRead(TypeInfo info) {
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                refresh();
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (ImConstants.groupConversationType.equals(info.getType())) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(info.getName(), callback);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getName(), callback);
        }
    }

    @Override
    public void showCustomerList(@Nullable List<BaseConversation> conversations) {
        if (conversations == null || adapter == null) {
            return;
        }
        // Copied so that removing the service chat leaves the caller's list untouched.
        List<BaseConversation> list = new ArrayList<>(conversations);
        BaseConversation service = null;
        long unread = 0;
        for (Iterator<BaseConversation> it = list.iterator(); it.hasNext(); ) {
            BaseConversation conversation = it.next();
            // Unread is summed before the service chat is removed, so its count still reaches the
            // badge. For example, rows with 2, 0 and 3 unread, the 3 being the service chat, give
            // 5.
            unread += conversation.getUnreadMessageNum();
            // The customer-service chat is shown in the fixed customer-service row.
            if (customerAccount != null && customerAccount.equals(conversation.getImAccount())) {
                // If several rows match the account, all are removed and the last one becomes the
                // service conversation.
                service = conversation;
                it.remove();
            }
        }
        // Set on every load, and null when no row matches the account.
        conversationAdapter.setServiceConversation(service);
        // Notice counts already received are written into the new rows before they are shown.
        applyNotifyInfo(list);
        adapter.fillItems(list, conversationAdapter);
        chatUnread = unread;
        postUnreadBadge();
    }

    private void postUnreadBadge() {
        long unread = chatUnread;
        if (notifyInfo != null) {
            unread += notifyInfo.getOrderMsgCount() + notifyInfo.getSystemMsgCount();
        }
        // The badge is IM unread plus order and system counts, narrowed to int; for example, 5 + 2
        // + 1 posts 8.
        EventPoster.postWithBody("message_tab_chat_point_show", (int) unread);
    }

    @Override
    public void showNotifyInfo(NotifyInfoBean bean) {
        // Kept so a later showCustomerList can apply it to fresh rows.
        notifyInfo = bean;
        if (adapter != null) {
            // Updates the rows already shown in place and redraws, since the set of rows does not
            // change.
            applyNotifyInfo(adapter.getList());
            adapter.notifyDataSetChanged();
        }
        postUnreadBadge();
    }

    /**
     * The order row takes the latest order text as its draft, and the system row takes the latest
     * system text as its empty hint. Before any notice info arrives, rows are left unchanged.
     */
    private void applyNotifyInfo(List<BaseConversation> list) {
        if (notifyInfo == null) {
            return;
        }
        for (BaseConversation conversation : list) {
            if (ImConstants.orderConversationType.equals(conversation.getType())) {
                conversation.setOrderMsgCount(notifyInfo.getOrderMsgCount());
                conversation.setDraft(textOf(notifyInfo.getLastOrderMsg()));
            } else if (ImConstants.platformSystemType.equals(conversation.getType())) {
                conversation.setSystemMsgCount(notifyInfo.getSystemMsgCount());
                conversation.setEmptyHint(textOf(notifyInfo.getLastSystemMsg()));
            }
        }
    }

    private static String textOf(PushCustomContentBean push) {
        // A missing notice yields null text.
        return push == null ? null : push.getContent();
    }

    @Override
    public void showCustomerInfo(CustomerBean bean) {
        // A null bean or null account leaves the current account in place.
        if (bean != null && bean.getImAccount() != null) {
            // a list shown before the account came holds the service chat as a row of its own
            boolean changed = !bean.getImAccount().equals(customerAccount);
            customerAccount = bean.getImAccount();
            // Also saved on the current user.
            App.user.setCustomerImAccount(customerAccount);
            if (changed) {
                // Only a new account reloads the list, so repeated identical answers cause no
                // extra loads.
                presenter.initData();
            }
        }
    }

    @Override
    public void setUnreadVisible(boolean visible) {
        // Drives the pull-to-refresh spinner; it is ignored before the view exists.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(visible);
        }
    }

    @Override
    public void onContainerClick(int position, BaseConversation conversation) {
        // Routes by row type. The three fixed rows open their own screens, and group rows open the
        // group chat. The remaining rows are split by the assistant flag and user type.
        switch (conversation.getType()) {
            case ImConstants.orderConversationType:
                startActivity(new Intent(getContext(), ChatOrderNotifyActivity.class));
                break;
            case ImConstants.platformSystemType:
                startActivity(new Intent(getContext(), ChatSystemNotifyActivity.class));
                break;
            case ImConstants.platformCustomServiceType:
                // Without a known service account, a fixed fallback account is opened.
                String account = customerAccount == null || customerAccount.isEmpty() ? "13800000000" : customerAccount;
                FaceCustomChatActivity.start(getActivity(), account, CUSTOMER_TITLE, 1);
                break;
            case ImConstants.groupConversationType:
                GroupChatActivity.start(getActivity(), conversation.getImAccount());
                break;
            default:
                // Assistant chats open the service-style screen under the row's title. User type 1
                // opens the mentor chat, and any other value opens the plain C2C chat.
                if (conversation.isAssistant()) {
                    FaceCustomChatActivity.start(getActivity(), conversation.getImAccount(), conversation.getTitle(), 1);
                } else if (conversation.getUserType() == 1) {
                    FaceMentorChatActivity.start(getActivity(), conversation.getImAccount());
                } else {
                    C2CChatActivity.start(getActivity(), conversation.getImAccount(), true);
                }
                break;
        }
    }
}
