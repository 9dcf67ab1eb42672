/*
 * Shows a comment on a dynamic as a fixed-width card inside the sender's or receiver's bubble.
 * Through bindExtra it opens the detail screen of the dynamic that comment belongs to. The same
 * comment bean feeds both paths, and the card is told whether it sits on the self side.
 */
package com.quanevan.cheese.module.chat.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.TIMDynamicComment;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.module.chat.view.TIMDynamicCommentContainer;
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public class CommentMessage extends BaseMessageItem {

    /**
     * Card width in pixels, converted once when the class loads.
     */
    private static final int commentWidth = DensityUtils.dpToPx(240);
    private final TIMDynamicComment comment;

    public CommentMessage(V2TIMMessage v2TIMMessage, TIMDynamicComment timDynamicComment) {
        super(v2TIMMessage);
        this.comment = timDynamicComment;
    }

    @Override
    public void bindBubble(BaseViewHolder holder) {
        OnlyBubbleLayout onlyBubbleLayout = (OnlyBubbleLayout) holder.findViewById(R.id.only_bubble);
        ((View) onlyBubbleLayout).setVisibility(View.GONE);

        // A new container is created on each bind and replaces all bubble children below.
        TIMDynamicCommentContainer commentContainer = new TIMDynamicCommentContainer(holder.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(commentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isSelf()) {
            hideSelfExtras(holder);

            SelfBubbleLayout selfBubbleLayout = (SelfBubbleLayout) holder.findViewById(R.id.self_bubble);
            selfBubbleLayout.setBubbleStyle();
            selfBubbleLayout.removeAllViews();
            // The flag tells the container it sits in the self bubble; the else branch passes
            // false.
            commentContainer.setData(comment, true);
            selfBubbleLayout.addView(commentContainer, layoutParams);
        } else {
            hideElseExtras(holder);

            ElseBubbleLayout elseBubbleLayout = (ElseBubbleLayout) holder.findViewById(R.id.else_bubble);
            elseBubbleLayout.setBubbleStyle();
            elseBubbleLayout.removeAllViews();
            commentContainer.setData(comment, false);
            elseBubbleLayout.addView(commentContainer, layoutParams);
        }

    }

    @Override
    public void bindExtra(BaseViewHolder holder) {
        // If the context does not resolve to an activity, nothing is opened.
        Activity activity = ViewUtils.activityFromContext(holder.getContext());
        if (activity != null) {
            DynamicDetailActivity.startSelf(activity, comment.getDynamicId());
        }
    }
}
