/*
 * Binds chat message rows that use one layout holding both a self-side and an other-side bubble,
 * showing one side and hiding the other for each message. A full bind sets the time header, status
 * icons, avatar, name and click handlers, then lets the message item bind its own bubble. A bind
 * with payloads refreshes only the status icons. Callers register three listeners through the
 * setters, and the click handlers read those fields at click time. When a row is attached, its
 * message item's recycle method is called.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.List;

/**
 * The raw ItemViewDelegate type means the bind entry points receive Object, and each one casts it
 * to BaseMessageItem, so a non-message item handed here throws ClassCastException.
 */
public class ChatMessageAdapter extends ItemViewDelegate {

    /**
     * Called from the error icon's click. When it is null, that click does nothing.
     */
    private MessageResendListener resendListener;
    /**
     * Receives bubble long presses on both sides, with the row position, the message and the
     * bubble view that was pressed.
     */
    private MessageLongClickListener longClickListener;
    /**
     * Receives avatar clicks and avatar long presses on the other-side layout. Each of those
     * handlers skips the call while this field is null.
     */
    private ChatMessageActionListener messageListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message;
    }

    /**
     * Full bind path: the item is cast and handed to bindMessage.
     */
    @Override
    public void bind(com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder holder, Object data) {
        bindMessage(holder, (BaseMessageItem) data);
    }

    /**
     * Payload-aware path: the payload list decides between a full bind and a status-only refresh
     * in bindMessageWithPayload.
     */
    @Override
    public void bindViewHolder(com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder holder, Object data, List dataList) {
        bindMessageWithPayload(holder, (BaseMessageItem) data, dataList);
    }

    /**
     * Acts on holder, the row shown at position, or on nothing when that row is not shown (it is
     * bound afresh when it comes into view). It rebinds that item's extras, hides the read tag and
     * then refreshes the whole list.
     */
    public void clearReadTag(@Nullable BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The item is read through the holder's own adapter, so position must index that adapter's
        // list. bindExtra runs before the tag is hidden and before the list is refreshed.
        BaseMessageItem messageItem = (BaseMessageItem) holder.getAdapter().getListItem(position);
        messageItem.bindExtra(holder);
        holder.setVisible(R.id.else_read_tag, View.GONE);
        holder.getAdapter().notifyDataSetChanged();
    }

    @Override
    public com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // FasterHolder is subclassed here only to hook onAttached.
        return new com.quanevan.cheese.widget.recycler.adapter.FasterHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false)) {
            @Override
            protected void onAttached() {
                // The range check limits getListItem to indices 0 through size minus one. A
                // position outside that range, such as a negative one, skips the recycle call, and
                // so does a non-message item.
                int position = getListPosition();
                if (position >= 0 && position < getAdapter().getListSize()) {
                    Object data = getAdapter().getListItem(position);
                    if (data instanceof BaseMessageItem) {
                        ((BaseMessageItem) data).recycle();
                    }
                }
            }
        };
    }

    /**
     * Sets the two status views beside a self bubble. Only self messages whose shouldShowTime is
     * true take a state from getElemType2: 1 shows progress, 3 shows the clickable error icon, and
     * 2 or any other value hides both. Every other message hides both, so each path sets both
     * views.
     */
    private void bindSelfStatus(BaseViewHolder holder, BaseMessageItem message) {
        if (message.isSelf() && message.shouldShowTime()) {
            switch (message.getElemType2()) {
                case 1:
                    holder.setVisible(R.id.self_progress, View.VISIBLE).setVisible(R.id.self_error, View.GONE);
                    break;
                case 2:
                    holder.setVisible(R.id.self_progress, View.GONE).setVisible(R.id.self_error, View.GONE);
                    break;
                case 3:
                    holder.setVisible(R.id.self_progress, View.GONE).setVisible(R.id.self_error, View.VISIBLE)
                            .setOnClickListener2(R.id.self_error, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (resendListener != null) {
                                        // The row switches to the progress look before onResend is
                                        // called. The icons stay that way until a later bind sets
                                        // them again from getElemType2.
                                        holder.setVisible(R.id.self_progress, View.VISIBLE).setVisible(R.id.self_error, View.GONE);
                                        resendListener.onResend(message);
                                    }
                                }
                            });
                    break;
                default:
                    holder.setVisible(R.id.self_progress, View.GONE).setVisible(R.id.self_error, View.GONE);
                    break;
            }
        } else {
            holder.setVisible(R.id.self_progress, View.GONE).setVisible(R.id.self_error, View.GONE);
        }
    }

    /**
     * Non-empty payloads refresh only the status icons through bindSelfStatus. The time header,
     * avatar, name, listeners and bubble content stay as they were. An empty payload list falls
     * back to the full bindMessage.
     */
    public void bindMessageWithPayload(final BaseViewHolder holder, final BaseMessageItem message, List<Object> payloads) {
        if (EmptyUtils.isCollectionEmpty(payloads)) {
            bindMessage(holder, message);
        } else {
            bindSelfStatus(holder, message);
        }
    }

    /**
     * Full bind in a fixed order: time header, status icons, the side-specific avatar, name and
     * listeners, and last the message's own bubble. Every visibility is set on each path, so a
     * recycled row carries nothing over from its previous message.
     */
    public void bindMessage(final BaseViewHolder holder, final BaseMessageItem message) {
        // The message is asked about the header relative to the nearest earlier message item,
        // which is null at the top of the list. A null or empty formatted string hides the date
        // view.
        String timeHeader = message.needsTimeHeader(findPreviousMessage(holder)) ?
                TimeFormatUtils.formatRelativeDateShort(message.getTimestamp2()) : null;
        if (EmptyUtils.isEmpty(timeHeader)) {
            holder.setVisible(R.id.message_date, View.GONE);
        } else {
            holder.setVisible(R.id.message_date, View.VISIBLE).setTextValue(R.id.message_date, timeHeader);
        }
        bindSelfStatus(holder, message);
        if (message.isSelf()) {
            // The VIP badge follows the signed-in App.user, not the message. With App.user null
            // the badge is hidden.
            if (App.user != null && App.user.isVip()) {
                holder.setVisible(R.id.img_vip, View.VISIBLE);
            } else {
                holder.setVisible(R.id.img_vip, View.GONE);
            }
            holder.setVisible(R.id.else_layout, View.GONE).setVisible(R.id.self_layout, View.VISIBLE);
            // Avatar source in priority order: a non-zero getStatus2 used directly as an image
            // resource, then App.user's avatar URL, then the default icon. For example, getStatus2
            // of 0 with an empty avatar string gives icon_user.
            if (message.getStatus2() != 0) {
                holder.setImageResource2(R.id.self_avatar, message.getStatus2());
            } else if (App.user != null && !EmptyUtils.isEmpty(App.user.getAvatar())) {
                holder.loadImage(R.id.self_avatar, App.user.getAvatar(), R.drawable.icon_user, R.drawable.icon_user);
            } else {
                holder.setImageResource2(R.id.self_avatar, R.drawable.icon_user);
            }

            final SelfBubbleLayout selfBubble = (SelfBubbleLayout) holder.findViewById(R.id.self_bubble);
            holder.setOnClickListener2(R.id.self_bubble, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.bindExtra(holder);
                }
            }).setOnLongClickListener2(R.id.self_bubble, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longClickListener.onBubbleLongClick(holder.getListPosition(), message, selfBubble);
                    // Returning false leaves the long press unconsumed, so Android still delivers
                    // the bubble click on release, and that click runs bindExtra as well.
                    return false;
                }
            });
        } else {
            holder.setVisible(R.id.else_layout, View.VISIBLE).setVisible(R.id.self_layout, View.GONE);
            // Other-side avatar source in priority order: a non-zero getStatus2 as an image
            // resource, then getSummary as an image URL when non-empty, then the default icon.
            if (message.getStatus2() != 0) {
                holder.setImageResource2(R.id.else_avatar, message.getStatus2());
            } else if (EmptyUtils.isEmpty(message.getSummary())) {
                holder.setImageResource2(R.id.else_avatar, R.drawable.icon_user);
            } else {
                holder.loadImage(R.id.else_avatar, message.getSummary(), R.drawable.icon_user, R.drawable.icon_user);
            }
            // The sender name row appears only when isPlayed() is true, and its text comes from
            // getSenderDisplayName.
            if (message.isPlayed()) {
                holder.setVisible(R.id.else_name, View.VISIBLE).setTextValue(R.id.else_name, getSenderDisplayName(message));
            } else {
                holder.setVisible(R.id.else_name, View.GONE);
            }
            final ElseBubbleLayout elseBubble = (ElseBubbleLayout) holder.findViewById(R.id.else_bubble);
            holder.setOnClickListener2(R.id.else_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is reported unless a message listener is set and ChatHelper.isNotMd5
                    // returns false for getLocalPath. getExtra and getType are passed as the
                    // userId and roleType arguments.
                    if (messageListener != null && !ChatHelper.isNotMd5(message.getLocalPath())) {
                        messageListener.onAvatarClick(message.getExtra(), message.getType());
                    }
                }
            }).setOnLongClickListener2(R.id.else_avatar, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (messageListener != null) {
                        messageListener.onMentionRequested(getSenderDisplayName(message));
                    }
                    // Returning true consumes the long press, so the avatar click handler does not
                    // also run after a mention request.
                    return true;
                }
            }).setOnClickListener2(R.id.else_bubble, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.bindExtra(holder);
                }
            }).setOnLongClickListener2(R.id.else_bubble, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longClickListener.onBubbleLongClick(holder.getListPosition(), message, elseBubble);
                    return false;
                }
            });
        }
        // Runs for both sides after the shared views are set, leaving the bubble content to the
        // concrete message item.
        message.bindBubble(holder);
    }

    /**
     * Walks back from the holder's position past any non-message rows and returns the nearest
     * earlier BaseMessageItem, or null when there is none. For example, at position 5 with a tip
     * at 4 and a message at 3, it returns item 3. At position 0 the loop never runs and null is
     * returned.
     */
    @Nullable
    private static BaseMessageItem findPreviousMessage(com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder holder) {
        int position = holder.getListPosition();
        while (position > 0) {
            if (holder.getAdapter().getListItem(--position) instanceof BaseMessageItem) {
                return (BaseMessageItem) holder.getAdapter().getListItem(position);
            }
        }
        return null;
    }

    /**
     * Returns the nickname when it is non-empty, otherwise the getLocalPath value, which may
     * itself be empty or null. Both the name row and the mention request use this result.
     */
    private String getSenderDisplayName(BaseMessageItem message) {
        String name = message.getSenderNickName();
        if (!EmptyUtils.isEmpty(name)) {
            return name;
        }
        String id = message.getLocalPath();
        if (!EmptyUtils.isEmpty(id)) {
            return id;
        }
        return id;
    }

    public void setMessageListener(ChatMessageActionListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setResendListener(MessageResendListener resendListener) {
        this.resendListener = resendListener;
    }

    public void setLongClickListener(MessageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Receives the message whose error icon was tapped. By the time it is called, the row already
     * shows the progress icon.
     */
    public interface MessageResendListener {
        void onResend(BaseMessageItem item);
    }

    public interface ChatMessageActionListener {

        /**
         * 长按头像@回调
         */
        void onMentionRequested(String nickName);

        /**
         * 点击头像跳转页面
         */
        void onAvatarClick(String userId, int roleType);
    }

    public interface MessageLongClickListener {
        /**
         * 长按
         */
        void onBubbleLongClick(int position, BaseMessageItem message, View view);
    }

}
