/*
 * Row taps from this binder and the loaded conversation list both reach the same MentorListView,
 * which MentorSendContract.MentorSendView extends, so one screen can receive both.
 */
package com.quanevan.cheese.module.assessment.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder;
import com.quanevan.cheese.widget.recycler.adapter.Strategy;

import java.util.List;

/**
 * A row of the conversations a report can be sent to (avatar and title); a tap on the row reaches
 * MentorListView.onMentorClick.
 */
public class MentorListPresenter extends Strategy<BaseConversation> {

    /**
     * May stay null; taps are then ignored.
     */
    private MentorListView listener;

    public void setListener(MentorListView listener) {
        this.listener = listener;
    }

    @Override
    public int layoutId() {
        return R.layout.item_mentor_send;
    }

    @Override
    public void onBindViewHolder(FasterHolder holder, BaseConversation data) {
        holder.loadImage(R.id.img_head, data.getAvatar(), R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
        holder.setTextValue(R.id.tv_name, data.getTitle());
        // Each bind sets a new listener that captures this row's data, so a recycled row reports
        // its current conversation, and the position is read when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMentorClick(holder.getListPosition(), data);
                }
            }
        });
    }

    public interface MentorListView {
        /**
         * The list may be null, so implementations must handle null as well as an empty list.
         */
        void onMentorsLoaded(@Nullable List<BaseConversation> mentors);

        void onMentorClick(int position, BaseConversation mentor);
    }
}
