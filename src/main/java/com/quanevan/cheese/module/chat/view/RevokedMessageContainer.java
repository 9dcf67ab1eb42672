/*
 * Renders the notice shown in place of a message the user revoked. For a text message the notice
 * ends in a coloured link, and a tap posts a revoked_message_edit event carrying the old content.
 * Other messages get plain notice text, and taps on them do nothing.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.bean.RevokeMessageBean;
import com.quanevan.cheese.utils.SpanBuilder;

public class RevokedMessageContainer extends LinearLayout {
    private RevokeMessageBean revokeMessage;

    public RevokedMessageContainer(Context context) {
        this(context, null);
    }

    public RevokedMessageContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevokedMessageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are rebuilt whenever a different bean is passed, so the shown text and the click
     * handler follow the current bean.
     */
    public void setData(RevokeMessageBean bean, boolean isSelected) {
        // Compared by reference, so an equal but separate bean still rebuilds the views, while the
        // same object skips all work. bean must not be null, since its type is read inside.
        if (revokeMessage != bean) {
            if (getChildCount() != 0) removeAllViews();
            // inflate returns this container, so the text view is looked up among the new
            // children.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_revoked_message, this);
            TextView tvContent = contentView.findViewById(R.id.tv_content);

            if(bean.isTextMessage()){
                CharSequence spanText = SpanBuilder.create("你撤回了一条消息，")
                        .appendLink("重新编辑")
                        .setColor(R.color.color_v2_29a3ff)
                        .build();
                tvContent.setText(spanText);
            }else{
                tvContent.setText(SpanBuilder.create("你撤回了一条消息").build());
            }

            // The click handler captures this bean and checks its type again on each tap.
            tvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.isTextMessage()){
                        EventPoster.postWithBody("revoked_message_edit",bean.getMessageContent());
                    }
                }
            });
        }
        this.revokeMessage = bean;
    }
}
