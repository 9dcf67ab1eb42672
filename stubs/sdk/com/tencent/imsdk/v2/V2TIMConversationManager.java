/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** A page of the logged-in user's conversations, the latest first; nextSeq is the index to go on from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        LocalIMServer server = LocalIMServer.get();
        if (server.getLoginUser() == null) {
            V2TIMManager.answer(LocalIMServer.ERR_NOT_LOGGED_IN, callback, null);
            return;
        }
        List<V2TIMConversation> all = server.conversations();
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + Math.max(count, 0));
        V2TIMConversationResult result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        V2TIMManager.answer(0, callback, result);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager.answer(LocalIMServer.get().deleteConversation(conversationID), callback);
    }
}
