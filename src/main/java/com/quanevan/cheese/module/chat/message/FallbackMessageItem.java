/*
 * Shows a fixed unsupported-version text in a chat bubble, whatever the wrapped message contains.
 * bindBubble places it in the self or else bubble by sender, with web links made tappable and
 * coloured per side.
 */
package com.quanevan.cheese.module.chat.message;

import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.EmojiManager;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.UnsupportedMessageText;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public class FallbackMessageItem extends BaseMessageItem {

    public FallbackMessageItem(V2TIMMessage message) {
        super(message);
    }

    /**
     * Ignores the wrapped message entirely, so every instance shows the same text from
     * UnsupportedMessageText.
     */
    public CharSequence getContent() {
        StringBuilder builder = new StringBuilder();
        builder.append(UnsupportedMessageText.getUnsupportedVersionText());
        return builder;
    }

    @Override
    public void bindBubble(final BaseViewHolder holder) {
        holder.findViewById(R.id.only_bubble)
                .setVisibility(View.GONE);
        AppCompatTextView contentTv = new AppCompatTextView(holder.getContext());
        // Web URLs become tappable links, which is why link colours are set per sender below.
        contentTv.setAutoLinkMask(Linkify.WEB_URLS);
        contentTv.setMaxWidth(DensityUtils.dpToPx(200));
        contentTv.getPaint()
                .setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        contentTv.setText(EmojiManager.getInstance()
                .replaceEmoji(holder.getContext(), getContent()));
        RelativeLayout.LayoutParams bubbleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bubbleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int margin = DensityUtils.dpToPx(10);

        // The vertical margin is 4dp against 10dp horizontally, which makes this bubble shorter
        // than the custom-message one.
        int verticalMargin = DensityUtils.dpToPx(4);
        bubbleLayoutParams.setMargins(margin,
                verticalMargin,
                margin,
                verticalMargin);
        contentTv.setLayoutParams(bubbleLayoutParams);
        if (this.isSelf()) {
            hideSelfExtras(holder);
            // On the self bubble the link colour matches the white text. The else bubble uses a
            // fixed opaque ARGB link colour against dark grey text.
            contentTv.setLinkTextColor(Color.WHITE);
            contentTv.setTextColor(Color.WHITE);
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).addView(contentTv);
        } else {
            hideElseExtras(holder);

            contentTv.setLinkTextColor(0xff2ea5ff);
            contentTv.setTextColor(ContextCompat.getColor(holder.getContext(),
                    R.color.dark_696969));
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).addView(contentTv);
        }
    }

    /**
     * No extra views are bound, and unbinding leaves the holder as bindBubble set it.
     */
    @Override
    public void bindExtra(BaseViewHolder holder) {

    }

    @Override
    public void unbindExtra(BaseViewHolder holder) {
    }
}
