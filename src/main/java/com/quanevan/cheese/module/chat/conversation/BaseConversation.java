package com.quanevan.cheese.module.chat.conversation;

import androidx.annotation.NonNull;

/**
 * One row of the message tab. The three fixed rows (order notices, system notices, customer
 * service) come first in that order; IM conversations follow, the latest first.
 *
 * @param <C> the IM conversation it wraps, if any
 * @param <M> the IM message type of its last message
 */
public abstract class BaseConversation<C, M> implements Comparable<BaseConversation> {

    protected final C conversation;
    private String title;
    private String avatar;
    private String imAccount;
    private String userAccount;
    private int userType;
    private int iconResId;
    private String draft;
    private String emptyHint;
    private int orderMsgCount;
    private int systemMsgCount;

    protected BaseConversation(C conversation) {
        this.conversation = conversation;
    }

    /** "Order", "PlatformSystem", "PlatformCustomService", "C2C" or "Group". */
    public abstract String getType();

    /** Place among the fixed rows; IM conversations share the last place. */
    protected int getRank() {
        return 3;
    }

    public C getConversation() {
        return conversation;
    }

    public M getLastMessage() {
        return null;
    }

    /** Milliseconds of the last message; 0 when there is none. */
    public long getSortTime() {
        return 0;
    }

    public CharSequence getSummary() {
        return null;
    }

    public long getUnreadMessageNum() {
        return 0;
    }

    /** Only IM conversations can be swiped away. */
    public boolean isVisible() {
        return false;
    }

    /** A customer-service account, whose id is not a user's md5 id. */
    public boolean isAssistant() {
        return false;
    }

    /** Drops the conversation from the IM; the fixed rows have nothing to drop. */
    public void removeConversation(boolean deleteMessages) {
    }

    public int getFallbackIconResId() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /** The order row shows the latest order notice here. */
    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /** The system row shows the latest system notice here. */
    public String getEmptyHint() {
        return emptyHint;
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    public int getOrderMsgCount() {
        return orderMsgCount;
    }

    public void setOrderMsgCount(int orderMsgCount) {
        this.orderMsgCount = orderMsgCount;
    }

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }

    @Override
    public int compareTo(@NonNull BaseConversation other) {
        if (getRank() != other.getRank()) {
            return Integer.compare(getRank(), other.getRank());
        }
        return Long.compare(other.getSortTime(), getSortTime());
    }
}
