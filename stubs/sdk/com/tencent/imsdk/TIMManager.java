/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.LocalIMServer;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, final TIMCallBack callback) {
        final int code = LocalIMServer.get().loginAs(identifier, userSig);
        if (callback == null) return;
        LocalIMServer.get().answerLater(() -> {
            if (code == 0) callback.onSuccess();
            else callback.onError(code, "login failed");
        });
    }

    public String getLoginUser() {
        return LocalIMServer.get().getLoginUser();
    }

    public void setUserConfig(TIMUserConfig config) {
        if (config != null && config.messageRevokedListener != null) {
            LocalIMServer.get().addRevokedListener(config.messageRevokedListener);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The logged-in user's conversations, the latest first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (Object[] key : LocalIMServer.get().conversationKeys()) {
            list.add(new TIMConversation((Integer) key[0] == 2 ? TIMConversationType.Group : TIMConversationType.C2C, (String) key[1]));
        }
        return list;
    }

    /** Seconds the server clock is ahead of this device. */
    public long getServerTimeDiff() {
        return LocalIMServer.get().getServerTimeDiff();
    }
}
