/*
 * Base for chat list items that wrap an underlying message of a generic type and carry display
 * state: summary, status and sub-status codes, sender nickname, extra text, type and local path.
 * Subclasses supply the identity, the read and recall flags, the element type and the timestamp.
 * Equality and hashing use the message id, while natural ordering uses the timestamp.
 */
package com.quanevan.cheese.module.chat.message;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ChatMessage<RealMessage> implements Comparable {

    /**
     * Raw Comparable: comparing against anything that is not a ChatMessage throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareTimestamp((ChatMessage) o);
    }

    public ChatMessage(RealMessage message) {
        this.message = message;
    }

    /**
     * Declared after the constructor, but field initializers run before the constructor body, so
     * this null default never overwrites the argument.
     */
    private RealMessage message = null;

    public RealMessage getMessage2() {
        return message;
    }

    public void setMessage2(RealMessage message) {
        this.message = message;
    }

    private String summary = "";

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private
    @DrawableRes
    int status = MessageState.STATE_SENDING;

    public @DrawableRes
    int getStatus2() {
        return status;
    }

    public void setStatus(@DrawableRes int status) {
        this.status = status;
    }

    private
    @DrawableRes
    int subStatus = 0;

    public @DrawableRes
    int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(@DrawableRes int subStatus) {
        this.subStatus = subStatus;
    }

    private String senderNickName = "";

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    private String extra = "";

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public abstract boolean isSelf();

    public abstract boolean isRead();

    public abstract boolean isRecallable();

    public abstract String getMsgId();

    public abstract int getElemType2();

    public abstract long getTimestamp2();

    private String localPath = "";

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Source-only constants for status values; they are not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageState {
        int STATE_SENDING = 0;
        int STATE_SENT = 1;
        int STATE_FAILED = 2;
        int STATE_READ = 3;
        int STATE_DELETED = 4;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact same runtime class, so items of different subclasses never compare
        // equal, even when they share an id.
        if (obj == null || getClass() != obj.getClass()) return false;

        ChatMessage<?> chatMessage = (ChatMessage<?>) obj;

        // getMsgId must not return null, here or in hashCode.
        return getMsgId().equals(chatMessage.getMsgId());
    }

    @Override
    public int hashCode() {
        return getMsgId().hashCode();
    }

    public int compareTimestamp(@NonNull ChatMessage o) {
        // Ascending by timestamp; equal timestamps compare as 0 regardless of message id.
        return Long.compare(getTimestamp2(), o.getTimestamp2());
    }
}
