/*
 * One-to-one chat screen that puts an extra tab layout above the chat, renders two tip item types,
 * and can move the conversation to another account. Each incoming message goes through the base
 * handling first. A custom message whose JSON payload has cmd 301 then restarts the conversation
 * with the account and name it carries. A history load replaces the list only when it is
 * non-empty, and an "update_custom" event sets the host activity's title.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.cheese.module.chat.adapter.CustomerTransferTipAdapter;
import com.quanevan.cheese.module.chat.adapter.MentorReplyTipAdapter;
import com.quanevan.cheese.module.chat.bean.CustomerServiceTransferEntry;
import com.quanevan.cheese.module.chat.bean.CustomerTransferBean;
import com.quanevan.cheese.module.chat.contract.KeyValueContract;
import com.quanevan.cheese.module.chat.d.ChatCodeHolder;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.module.chat.presenter.FaceCustomChatPresenter;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class MentorChatFragment extends BaseChatFragment<FaceCustomChatPresenter> implements View.OnClickListener, KeyValueContract.View2 {

    @Override
    protected TIMConversation createConversation(@NonNull Bundle arguments) {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, arguments.getString("im_account"));
    }

    @Override
    public void configureAdapter(@NonNull FasterAdapter.Builder<Object> builder) {
        // Items of these two classes are drawn by the two tip adapters.
        builder.bind(ChatCodeHolder.class, new MentorReplyTipAdapter())
                .bind(CustomerServiceTransferEntry.class, new CustomerTransferTipAdapter());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with rootLayout as parent but not attached, so it gets that parent's layout
        // params, then added at index 0 ahead of the chat views.
        View tab = LayoutInflater.from(view.getContext()).inflate(R.layout.tab_mentor_chat_layout, rootLayout, false);

        tab.findViewById(R.id.btn_video).setOnClickListener(this);
        tab.findViewById(R.id.btn_voice).setOnClickListener(this);
        // Both buttons get this fragment as click listener yet are hidden, and onClick is empty.
        tab.findViewById(R.id.btn_video).setVisibility(View.GONE);
        tab.findViewById(R.id.btn_voice).setVisibility(View.GONE);
        rootLayout.addView(tab, 0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
                super.onRecvNewMessage(v2TIMMessage);
            }
        });
    }

    @Override
    public void updateMessage(BaseMessageItem messageEntry) {
        super.updateMessage(messageEntry);
    }

    @Override
    public void appendMessages(List<BaseMessageItem> messageList) {
        super.appendMessages(messageList);
    }

    @Override
    public void showMessages(@Nullable List<BaseMessageItem> messageList) {
        // The spinner stops even when nothing came back; a null or empty list leaves the shown
        // items in place.
        swipeLayout.setRefreshing(false);
        // The adapter takes a List<Object>, so the items are copied into one.
        List<Object> dataList = new ArrayList<>();
        if (!EmptyUtils.isCollectionEmpty(messageList)) {
            dataList.addAll(messageList);
            messageAdapter.fillItems(dataList, null);
            scrollToBottom(false);
        }
    }

    @Override
    public void onNewMessages(V2TIMMessage timMessage) {
        // The base handling runs first, so the checks below only gate the custom-command step.
        super.onNewMessages(timMessage);
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && PhoneUtils.isPhoneNumber(timMessage.getTextElem().getText())) {
            return;
        }
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Decoded with the platform default charset; an empty payload ends here.
            String data = new String(timMessage.getCustomElem().getData());
            Logger.error("输出日志ext + " + data);

            if (data.equals("")) {
                return;
            } else {
                // Malformed JSON, or a payload that parses to null, throws inside this block and
                // is only printed, so the conversation stays as it is.
                try {
                    Gson gson = new Gson();
                    CustomerTransferBean entity = gson.fromJson(data, CustomerTransferBean.class);
                    // For cmd 301 the conversation is rebuilt for the payload's target account,
                    // passed under im_account, which createConversation reads.
                    if (entity.getCmd() == 301) {
                        Bundle arguments = new Bundle();
                        arguments.putString("im_account", entity.getToAccount());
                        arguments.putString("im_accountName", entity.getToAccountName());
                        initConversation(arguments);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onEventReceived(Event<?> event) {
        String tag = event.tag;
        // Other tags are ignored. The body must be a String; the cast throws if the host activity
        // is not FaceCustomChatActivity, and requireNonNull throws when the fragment is detached.
        switch (tag) {
            case "update_custom":
                ((FaceCustomChatActivity) Objects.requireNonNull(getActivity())).setTitleText((String) event.body);
        }
    }
}
