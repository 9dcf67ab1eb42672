/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationType;

/** Where a revoked message stood: its conversation and place. */
public class TIMMessageLocator {
    private final String msgID;
    private final TIMConversationType conversationType;
    private final String conversationId;
    private final long seq;
    private final long timestamp;
    private final boolean self;

    public TIMMessageLocator(String msgID, TIMConversationType conversationType, String conversationId, long seq, long timestamp, boolean self) {
        this.msgID = msgID;
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.seq = seq;
        this.timestamp = timestamp;
        this.self = self;
    }

    public String getMsgID() {
        return msgID;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getSeq() {
        return seq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}
