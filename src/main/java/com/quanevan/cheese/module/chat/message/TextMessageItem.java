/*
 * Renders a text or face message. bindBubble builds a new text view on every bind, fills it with
 * emoji-replaced content and makes it the only child of the bubble for its side, hiding the
 * standalone bubble. getContent turns the message element into that text.
 */
package com.quanevan.cheese.module.chat.message;

import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.EmojiManager;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * @Description: 消息内容：文本消息
 */
public class TextMessageItem extends BaseMessageItem {

    public TextMessageItem(V2TIMMessage message) {
        super(message);
    }


    /**
     * Each bind creates a fresh view; clearing the bubble before addView keeps a recycled holder
     * from stacking earlier messages.
     */
    @Override
    @RequiresApi(api = 21)
    public void bindBubble(BaseViewHolder holder) {
        //隐藏独自占一个气泡的容器
        ((OnlyBubbleLayout) holder.findViewById(R.id.only_bubble)).setVisibility(View.GONE);

        AppCompatTextView textView = new AppCompatTextView(holder.getContext());
        // Web URLs become clickable links, coloured per side further down.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        // Text wraps at the screen width minus 135 dp.
        textView.setMaxWidth(ScreenUtils.getSystemWidth() - DensityUtils.dpToPx(135));
        // The size goes straight onto the paint, in pixels taken from the dimension resource.
        textView.getPaint().setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));

        textView.setText(EmojiManager.getInstance().replaceEmoji(holder.getContext(), getContent()));

        textView.setLineSpacing(1.0f, 1.0f);
        // Letter spacing needs API 21, which is why this method carries RequiresApi.
        textView.setLetterSpacing(0.05f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        int vp = DensityUtils.dpToPx(10);
        int hp = DensityUtils.dpToPx(10);
        params.setMargins(hp, vp, hp, vp);
        textView.setLayoutParams(params);

        // Text uses none of the voice views, so each side hides its own; the two sides differ only
        // in link colour.
        if (isSelf()) {
            hideSelfExtras(holder);
            textView.setLinkTextColor(Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_v2_2b2b2b));
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).setBubbleStyle();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).removeAllViews();
            ((SelfBubbleLayout) holder.findViewById(R.id.self_bubble)).addView(textView);
        } else {
            hideElseExtras(holder);
            textView.setLinkTextColor(0xFF2EA5FF);
            textView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_v2_2b2b2b));
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).setBubbleStyle();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).removeAllViews();
            ((ElseBubbleLayout) holder.findViewById(R.id.else_bubble)).addView(textView);

        }
    }

    /**
     * Text messages have no extras to bind or unbind.
     */
    @Override
    public void bindExtra(BaseViewHolder holder) {
    }

    @Override
    public void unbindExtra(BaseViewHolder holder) {

    }

    /**
     * A face element shows its data bytes decoded with the default charset, or the emoji
     * description for its index when it has no data. A text element shows its text. Any other
     * element type gives an empty builder.
     */
    public CharSequence getContent() {
        //构造需要展示的内容
        StringBuilder sb = new StringBuilder();
        if (getMessage2().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            if (getMessage2().getFaceElem().getData() != null) {
                sb.append(new String(getMessage2().getFaceElem().getData()));
            } else {
                sb.append(EmojiManager.getInstance().getDescription(getMessage2().getFaceElem().getIndex()));
            }
        } else if (getMessage2().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            sb.append(getMessage2().getTextElem().getText());
        }
        return sb;
    }
}
