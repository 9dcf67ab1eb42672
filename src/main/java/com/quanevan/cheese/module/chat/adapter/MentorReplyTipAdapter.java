/*
 * Shows a tip row saying the mentor replied and a number of free chat messages were granted, with
 * that number taken from the holder's code field.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.d.ChatCodeHolder;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.Locale;

public class MentorReplyTipAdapter extends ItemViewDelegate<ChatCodeHolder> {
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_mentor_replay_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, ChatCodeHolder data) {
        holder.setTextValue(R.id.tip, String.format(Locale.getDefault(), "咨询师回复消息，赠送%d条免费聊天", data.code));
    }
}
