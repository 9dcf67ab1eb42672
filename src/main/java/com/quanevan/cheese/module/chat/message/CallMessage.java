/*
 * Renders a call record in a chat list as one text line with an icon inside the sender's or
 * receiver's bubble. bindBubble reads a command code and a duration from whichever room bean is
 * present, preferring the TIMChatRoom over the AgoraChatRoom. It picks the text, the icon and the
 * icon's side from the code group and the sender flag. It then colors the text and swaps it into
 * the self or else bubble, after hiding the shared only-bubble.
 */
package com.quanevan.cheese.module.chat.message;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.module.chat.bean.TIMChatRoom;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public class CallMessage extends BaseMessageItem {

    /**
     * Room bean checked first; when it is set, agoraRoom is ignored for both the code and the
     * duration.
     */
    private TIMChatRoom callRoom;
    /**
     * Fallback source of the code and the duration, read only when callRoom is null.
     */
    private AgoraChatRoom agoraRoom;

    /**
     * Either room argument may be null; with both null the bubble is still filled, but the label
     * stays empty because no case matches.
     */
    public CallMessage(V2TIMMessage v2TIMMessage, TIMChatRoom roomBean, AgoraChatRoom agoraRoom) {
        super(v2TIMMessage);
        this.callRoom = roomBean;
        this.agoraRoom = agoraRoom;
    }

    @Override
    public void bindBubble(BaseViewHolder holder) {
        // The only-bubble is hidden on every bind, so a reused holder never keeps it visible for a
        // call record.
        OnlyBubbleLayout onlyBubbleLayout = (OnlyBubbleLayout) holder.findViewById(R.id.only_bubble);
        ((View) onlyBubbleLayout).setVisibility(View.GONE);

        // A fresh text view is built on every bind and later replaces all children of the chosen
        // bubble.
        AppCompatTextView appMessageText = new AppCompatTextView(holder.getContext());
        appMessageText.setGravity(Gravity.CENTER_VERTICAL);
        // Sets the size directly on the paint, in pixels taken from the dimension resource,
        // instead of going through the view's text size setter.
        appMessageText.getPaint().setTextSize(holder.getContext().getResources().getDimensionPixelOffset(R.dimen.text_size_16));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the label in the bubble, with 10dp side margins and 4dp top and bottom margins.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int dp4 = DensityUtils.dpToPx(4f);
        int dp10 = DensityUtils.dpToPx(10f);
        layoutParams.setMargins(dp10, dp4, dp10, dp4);
        appMessageText.setLayoutParams(layoutParams);
        // Icon edge length in pixels; each icon below is given these bounds explicitly because
        // setCompoundDrawables draws a drawable only if its bounds are set, unlike
        // setCompoundDrawablesWithIntrinsicBounds.
        int imageSize = holder.getContext().getResources().getDimensionPixelOffset(R.dimen.image_size_22);
        appMessageText.setCompoundDrawablePadding(DensityUtils.dpToPx(4f));
        // A value of -1 matches no case, so an item with neither room keeps an empty label and no
        // icon.
        int cmd = -1;
        if (callRoom != null) {
            cmd = callRoom.getCmd();
        } else if (agoraRoom != null) {
            cmd = agoraRoom.getCmd();
        }
        // Codes fall into four groups by the text and icon they produce; any other code leaves the
        // label empty and without an icon.
        switch (cmd) {
            case 1:
            case 2:
            case 210:
            case 220: {
                // Cancelled entry with the voice-named icons: for the sender the icon sits at the
                // right end, for the receiver at the left.
                if (isSelf()) {
                    //发送者
                    appMessageText.setText("已取消");
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_voice_mine);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(null, null, scaleDrawable, null);
                } else {
                    //接收者
                    appMessageText.setText("对方已取消");
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_voice_else);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(scaleDrawable, null, null, null);
                }
            }
            break;
            case 3:
            case 4:
            case 230: {
                // Stays -1 when no room is set and is passed to formatClock unchanged.
                long duration = -1;
                if (callRoom != null) {
                    duration = callRoom.getDuration();
                } else if (agoraRoom != null) {
                    duration = agoraRoom.getDuration();
                }
                // Both branches show the same "call duration" text with the icon on the left; only
                // the icon resource differs.
                if (isSelf()) {
                    //发送者
                    appMessageText.setText("通话时长" + TimeFormatUtils.formatClock(duration));
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_voice_mine);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(scaleDrawable, null, null, null);
                } else {
                    //接收者
                    appMessageText.setText("通话时长" + TimeFormatUtils.formatClock(duration));
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_voice_else);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(scaleDrawable, null, null, null);
                }
            }
            break;

            case 11:
            case 12:
            case 211:
            case 221: {
                // Same cancelled texts and icon sides as the first group, but with the video-named
                // icons.
                if (isSelf()) {
                    //发送者
                    appMessageText.setText("已取消");
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_video_mine);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(null, null, scaleDrawable, null);
                } else {
                    //接收者
                    appMessageText.setText("对方已取消");
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_video_else);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(scaleDrawable, null, null, null);
                }
            }
            break;
            case 13:
            case 14:
            case 231: {
                long duration = -1;
                if (callRoom != null) {
                    duration = callRoom.getDuration();
                } else if (agoraRoom != null) {
                    duration = agoraRoom.getDuration();
                }
                // Same layout as the call-duration group, with a "video duration" label and the
                // video-named icons.
                if (isSelf()) {
                    //发送者
                    appMessageText.setText("视频时长" + TimeFormatUtils.formatClock(duration));
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_video_mine);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(scaleDrawable, null, null, null);
                } else {
                    //接收者
                    appMessageText.setText("视频时长" + TimeFormatUtils.formatClock(duration));
                    Drawable scaleDrawable = AppCompatResources.getDrawable(holder.getContext(), R.drawable.icon_mentor_service_chat_video_else);
                    scaleDrawable.setBounds(0, 0, imageSize, imageSize);
                    appMessageText.setCompoundDrawables(scaleDrawable, null, null, null);
                }
            }
            break;
        }
        // Sender and receiver differ in text color and target bubble; each side first hides its
        // own extras through the base class.
        if (isSelf()) {
            hideSelfExtras(holder);

            appMessageText.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_v2_2b2b2b));

            SelfBubbleLayout selfBubbleLayout = (SelfBubbleLayout) holder.findViewById(R.id.self_bubble);
            selfBubbleLayout.setBubbleStyle();
            // Clearing first keeps a reused holder from stacking views left by earlier binds.
            selfBubbleLayout.removeAllViews();
            selfBubbleLayout.addView(appMessageText);
        } else {
            hideElseExtras(holder);

            appMessageText.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.dark_696969));

            ElseBubbleLayout elseBubbleLayout = (ElseBubbleLayout) holder.findViewById(R.id.else_bubble);
            elseBubbleLayout.setBubbleStyle();
            elseBubbleLayout.removeAllViews();
            elseBubbleLayout.addView(appMessageText);
        }
    }


    @Override
    public boolean shouldShowTime() {
        // Returns false, so call records do not ask for a time display.
        return false;
    }

    @Override
    public void bindExtra(BaseViewHolder holder) {

    }
}
