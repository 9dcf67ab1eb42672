/*
 * Shared base for chat message items. It decides whether a message needs a time header and toggles
 * the voice length and read-state views in a holder, while subclasses bind the bubble content and
 * any extras.
 */
package com.quanevan.cheese.module.chat.message;

import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Description：所有消息的基类
 */

public abstract class BaseMessageItem extends IMMessageInfo {

    // 本地增加的属性
    private boolean played = false;

    public BaseMessageItem(V2TIMMessage message) {
        super(message);
    }

    /**
     * A header appears for the first message, or when getTimestamp2 grew by more than 5 * 60000 =
     * 300000 since the previous message; a gap of exactly 300000 adds none.
     */
    public boolean needsTimeHeader(@Nullable ChatMessage prev) {
        if (prev == null) {
            return true;
        }
        return getTimestamp2() - prev.getTimestamp2() > 5 * 60000;
    }

    public boolean shouldShowTime() {
        return true;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void recycle() {
    }

    public abstract void bindBubble(BaseViewHolder holder);

    public abstract void bindExtra(BaseViewHolder holder);

    public void unbindExtra(BaseViewHolder holder) {

    }

    /**
     * Hides the views a non-voice message from this side does not use.
     */
    public void hideSelfExtras(BaseViewHolder holder) {
        holder.setVisible(R.id.self_sound_length, View.GONE);
    }

    public void hideElseExtras(BaseViewHolder holder) {
        holder.setVisible(R.id.else_read_tag, View.GONE)
                .setVisible(R.id.else_sound_length, View.GONE)
                .setVisible(R.id.else_progress, View.GONE);
    }


    /**
     * An unread message shows the read tag; the length reads as the duration followed by a
     * double-quote mark, so 12 shows as 12".
     */
    public void showElseVoiceDuration(BaseViewHolder holder, long duration, boolean read) {
        holder.setVisible(R.id.else_read_tag, read ? View.GONE : View.VISIBLE)
                .setVisible(R.id.else_sound_length, View.VISIBLE)
                .setTextValue(R.id.else_sound_length, duration + "\"");
    }

    /**
     * Hides both sides' length labels but leaves the read tag and progress views as they are.
     */
    public void hideVoiceDurations(BaseViewHolder holder)
    {
        holder.setVisible(R.id.else_sound_length, View.GONE);
        holder.setVisible(R.id.self_sound_length, View.GONE);
    }

    public void showSelfVoiceDuration(BaseViewHolder holder, long duration) {
        holder
                .setVisible(R.id.self_sound_length, View.VISIBLE)
                .setTextValue(R.id.self_sound_length, duration + "\"");
    }

}
