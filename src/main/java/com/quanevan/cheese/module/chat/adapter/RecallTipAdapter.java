/*
 * Shows a fixed recall tip row saying a message was withdrawn. The bound holder's data is not
 * read, so every row shows the same text.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.d.ChatUserIdHolder;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class RecallTipAdapter extends ItemViewDelegate<ChatUserIdHolder> {
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_browse_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, ChatUserIdHolder data) {
        holder.setTextValue(R.id.tip, "撤回了一条消息");
    }
}
