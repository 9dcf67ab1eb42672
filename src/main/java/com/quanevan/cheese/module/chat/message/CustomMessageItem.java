/*
 * Shows a chat message whose custom element carries a JSON payload as a plain text bubble, and
 * copies that text to the clipboard. getContent decodes the payload through CustomPayload.
 * bindBubble builds a text view from that text and puts it in the self or else bubble, depending
 * on the sender. unbindExtra copies the same text.
 */
package com.quanevan.cheese.module.chat.message;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.EmojiManager;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.utils.ClipboardUtils;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public class CustomMessageItem extends BaseMessageItem {
    public CustomMessageItem(V2TIMMessage message) {
        super(message);
    }

    @Override
    public void bindBubble(final BaseViewHolder holder) {
        // only_bubble is hidden because this item draws inside a sender-specific bubble instead,
        // and a reused holder may have left it visible.
        holder.findViewById(R.id.only_bubble)
                .setVisibility(View.GONE);
        AppCompatTextView contentTv = new AppCompatTextView(holder.getContext());
        // getDimensionPixelOffset already returns pixels, which is the unit Paint.setTextSize
        // expects.
        contentTv.setMaxWidth(DensityUtils.dpToPx(200));
        contentTv.getPaint()
                .setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        contentTv.setText(EmojiManager.getInstance()
                .replaceEmoji(holder.getContext(), getContent()));
        RelativeLayout.LayoutParams bubbleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bubbleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int margin = DensityUtils.dpToPx(10);

        int verticalMargin = DensityUtils.dpToPx(10);
        // Sets 10dp of margin on all four sides of the text inside the bubble.
        bubbleLayoutParams.setMargins(margin,
                verticalMargin,
                margin,
                verticalMargin);
        contentTv.setLayoutParams(bubbleLayoutParams);
        // Own messages get white text and others get dark grey. removeAllViews runs before addView
        // because the bubble belongs to a reused holder and would otherwise keep the text view
        // from an earlier bind.
        if (this.isSelf()) {
            hideSelfExtras(holder);
            contentTv.setTextColor(Color.WHITE);
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).addView(contentTv);
        } else {
            hideElseExtras(holder);
            contentTv.setTextColor(ContextCompat.getColor(holder.getContext(),
                    R.color.dark_696969));
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).addView(contentTv);
        }
    }

    @Override
    public void bindExtra(BaseViewHolder holder) {

    }

    @Override
    public void unbindExtra(BaseViewHolder holder) {
        // The toast saying the text was copied is shown first, then the decoded payload text is
        // copied.
        ToastManager.getInstance().showText("已复制到粘贴板");
        ClipboardUtils.copyText(holder.getContext(), getContent());
    }

    private CharSequence getContent() {
        StringBuilder builder = new StringBuilder();
        // Only custom elements are decoded, and any other type returns an empty builder. The bytes
        // become a String in the platform default charset, and Gson maps the JSON onto
        // CustomPayload, e.g. {"cmd":1,"message":"hi"} yields hi.
        if (this.getMessage2().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            try {
                CustomPayload customPayload = new Gson()
                        .fromJson(new String(this.getMessage2()
                                        .getCustomElem()
                                        .getData()),
                                CustomPayload.class);
                // Gson returns null for empty input, and this check turns that into empty text.
                if (customPayload != null) {
                    builder.append(customPayload.message);
                }
            } catch (JsonParseException e) {
                // An unreadable payload gives empty text.
            }
        }
        return builder;
    }

    /**
     * Gson target type, whose field names must match the payload's JSON keys.
     */
    private class CustomPayload {
        private int cmd;
        private String message;

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
