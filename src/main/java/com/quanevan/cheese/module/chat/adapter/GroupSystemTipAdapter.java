/*
 * Shows a group system tip row carrying a text message's content, with no sender, avatar or click
 * handling.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.message.TextMessage;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class GroupSystemTipAdapter extends ItemViewDelegate<TextMessage> {
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_group_system_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, TextMessage data) {
        holder.setTextValue(R.id.content, data.getContent());
    }
}
