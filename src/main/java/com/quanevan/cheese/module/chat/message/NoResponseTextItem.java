/*
 * Shows a text bubble whose visible text comes from the TIMMessageNoResponseBean passed in, not
 * from the message itself. getContent separately extracts the wrapped message's face data or text.
 * bindBubble lays out the bean's text in the self or else bubble with tappable web links.
 */
package com.quanevan.cheese.module.chat.message;

import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.TIMMessageNoResponseBean;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public class NoResponseTextItem extends BaseMessageItem {

    private TIMMessageNoResponseBean noResponseBean;

    public NoResponseTextItem(V2TIMMessage message, TIMMessageNoResponseBean noResponseBean) {
        super(message);
        this.noResponseBean = noResponseBean;
    }

    /**
     * Face elements contribute their data bytes as a String, and text elements contribute their
     * text. Any other type yields empty text. bindBubble does not use this result.
     */
    public CharSequence getContent() {
        StringBuilder builder = new StringBuilder();
        if (this.getMessage2()
                .getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            builder.append(new String(this.getMessage2()
                    .getFaceElem()
                    .getData()));
        } else if (this.getMessage2()
                .getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            builder.append(this.getMessage2()
                    .getTextElem()
                    .getText());
        }
        return builder;
    }

    @Override
    public void bindBubble(final BaseViewHolder holder) {
        holder.findViewById(R.id.only_bubble)
                .setVisibility(View.GONE);
        AppCompatTextView contentTv = new AppCompatTextView(holder.getContext());
        contentTv.setAutoLinkMask(Linkify.WEB_URLS);
        contentTv.setMaxWidth(DensityUtils.dpToPx(200));
        contentTv.getPaint()
                .setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        // The bean's text is set as is, without the emoji replacement the custom and fallback
        // items apply.
        contentTv.setText(noResponseBean.getMessage());
        RelativeLayout.LayoutParams bubbleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bubbleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int margin = DensityUtils.dpToPx(10);

        // Sets 10dp of margin on every side of the text.
        int verticalMargin = DensityUtils.dpToPx(10);
        bubbleLayoutParams.setMargins(margin,
                verticalMargin,
                margin,
                verticalMargin);
        contentTv.setLayoutParams(bubbleLayoutParams);
        // Self messages use white text and links, and others use dark grey text with a fixed ARGB
        // link colour. Each bubble is emptied first so a reused holder shows only this text view.
        if (this.isSelf()) {
            hideSelfExtras(holder);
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
     * No extra views are bound for this item.
     */
    @Override
    public void bindExtra(BaseViewHolder holder) {

    }
}
