/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.v2.LocalIMServer;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public boolean hasDraft() {
        String draft = LocalIMServer.get().draftOf(type.value(), peer);
        return draft != null && !draft.isEmpty();
    }

    public TIMMessageDraft getDraft() {
        String draft = LocalIMServer.get().draftOf(type.value(), peer);
        if (draft == null || draft.isEmpty()) {
            return null;
        }
        TIMMessageDraft messageDraft = new TIMMessageDraft();
        messageDraft.setUserDefinedData(draft.getBytes());
        return messageDraft;
    }

    /** A null draft, or one without data, clears it. */
    public void setDraft(TIMMessageDraft draft) {
        byte[] data = draft == null ? null : draft.getUserDefinedData();
        LocalIMServer.get().putDraft(type.value(), peer, data == null || data.length == 0 ? null : new String(data));
    }
}
