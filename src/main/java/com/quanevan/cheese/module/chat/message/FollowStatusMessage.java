/*
 * Renders a follow-status message as a single full-width view in the row's shared bubble. It hides
 * the else and self layouts so the message spans the row. Taps do nothing.
 */
package com.quanevan.cheese.module.chat.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.FollowStatus;
import com.quanevan.cheese.module.chat.view.FollowStatusContainer;
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A tip that the other side followed the user or read their reviews, shown across the row.
 */
public class FollowStatusMessage extends UIMessage {

    private final FollowStatus status;

    public FollowStatusMessage(V2TIMMessage message, FollowStatus status) {
        super(message);
        this.status = status;
    }

    @Override
    public void bindHolder(FasterHolder holder) {
        FollowStatusContainer container = new FollowStatusContainer(holder.getContext());
        // isSelf is passed so the container can tell whether the current user sent the message.
        container.setData(status, isSelf());
        OnlyBubbleLayout bubble = holder.findViewById(R.id.only_bubble);
        bubble.setVisibility(View.VISIBLE);
        // Rows are recycled, so without this clear a reused bubble would hold an older container
        // next to this one.
        bubble.removeAllViews();
        bubble.addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.findViewById(R.id.else_layout).setVisibility(View.GONE);
        holder.findViewById(R.id.self_layout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(FasterHolder holder) {
    }
}
