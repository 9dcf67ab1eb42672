/*
 * Adapts a V2TIMMessage to the ChatMessage contract, reading time, ID, status, side and read state
 * from the wrapped message. The sender ID is stored as the local path and later feeds fallback
 * IDs.
 */
package com.quanevan.cheese.module.chat.message;

import com.quanevan.cheese.utils.EmptyUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

public class IMMessageInfo extends ChatMessage<V2TIMMessage> {

    private final V2TIMMessage message2;

    public IMMessageInfo(V2TIMMessage tim2) {
        super(tim2);
        this.message2 = tim2;
        this.setLocalPath(tim2.getSender());
    }

    /**
     * 获取时间(毫秒)
     */
    @Override
    public long getTimestamp2() {
        // The SDK gives seconds, so 12 becomes 12000 ms.
        return this.getMessage2().getTimestamp() * 1000;
    }

    /**
     * 获取唯一标识,消息ID为空时拼接本地标记与当前时间
     */
    @Override
    public String getMsgId() {
        // An empty SDK ID is replaced by the ID, the stored sender and the current milliseconds
        // joined together, so repeated calls can differ.
        if (EmptyUtils.isEmpty(this.getMessage2().getMsgID())){
           return   this.getMessage2().getMsgID()+this.getLocalPath()+ System.currentTimeMillis();
        }else {
           return this.getMessage2().getMsgID();
        }
    }

    @Override
    public int getElemType2() {
        // Returns the send status, not the element type.
        return this.getMessage2().getStatus();
    }

    @Override
    public boolean isSelf() {
        return this.getMessage2().isSelf();
    }

    @Override
    public boolean isRead() {
        return message2.isRead();
    }

    @Override
    public boolean isRecallable() {
        // A message is recallable exactly while it is unread.
        return !message2.isRead();
    }
}
