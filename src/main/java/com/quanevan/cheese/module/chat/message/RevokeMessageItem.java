/*
 * Binds a recalled-message notice from a RevokeMessageBean, choosing the wording by whether the
 * signed-in user sent the original. When the user recalled one of their own text messages, tapping
 * the notice posts the original content as a revoked_message_edit event for re-editing.
 */
package com.quanevan.cheese.module.chat.message;

import android.view.View;
import android.widget.TextView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.bean.RevokeMessageBean;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class RevokeMessageItem extends ItemViewDelegate<RevokeMessageBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_revoked_message;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final RevokeMessageBean item) {
        TextView contentTxt = holder.findViewById(R.id.tv_content);
        // The sender is compared with the signed-in user's IM account. Own text messages get an
        // extra coloured re-edit span, own non-text messages a plain notice, and others' messages
        // a different plain notice.
        if (item.getSenderId().equals(App.user.getImAccount())){
            if (item.isTextMessage()) {
                contentTxt.setText(SpanBuilder.create("您撤回了一条消息，")
                        .append("重新编辑")
                        .setTextColorRes(R.color.color_v2_29a3ff)
                        .build());
            }else {
                contentTxt.setText(SpanBuilder.create("您撤回了一条消息")
                        .build());
            }
        }else {
            contentTxt.setText(SpanBuilder.create("对方撤回了一条消息")
                    .build());
        }
        // The listener is set on every bind and rechecks the same two conditions, so taps on other
        // notices do nothing.
        contentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (item.isTextMessage() && item.getSenderId().equals(App.user.getImAccount())){
                   EventPoster.postWithBody("revoked_message_edit", item.getMessageContent());
               }
            }
        });
    }
}
