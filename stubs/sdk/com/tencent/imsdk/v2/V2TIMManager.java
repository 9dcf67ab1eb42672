/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** Starts the SDK for an app id; the in-process server needs no connection, so it always succeeds. */
    public boolean initSDK(android.content.Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // The config and listener are ignored, so no connection events ever arrive, unlike the
        // real SDK; this returns false only for a null context or a zero app id.
        return context != null && sdkAppID != 0;
    }

    public void login(String userID, String userSig, final V2TIMCallback callback) {
        final int code = LocalIMServer.get().login(userID, userSig);
        answer(code, callback);
    }

    public void logout(final V2TIMCallback callback) {
        LocalIMServer.get().logout();
        answer(0, callback);
    }

    public String getLoginUser() {
        return LocalIMServer.get().getLoginUser();
    }

    /**
     * Never gives LOGINING, since login here completes at once; the real SDK can report it while
     * connecting.
     */
    public int getLoginStatus() {
        return LocalIMServer.get().getLoginUser() == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void getUsersInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final LocalIMServer server = LocalIMServer.get();
        if (server.getLoginUser() == null) {
            answer(LocalIMServer.ERR_NOT_LOGGED_IN, callback, null);
            return;
        }
        final List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            LocalIMServer.Account account = server.account(id);
            list.add(new V2TIMUserFullInfo(account.id, account.nickName, account.faceUrl, account.selfSignature));
        }
        answer(0, callback, list);
    }

    public void joinGroup(String groupID, String message, final V2TIMCallback callback) {
        // The message argument is ignored here, while the real SDK sends it with the join request.
        answer(LocalIMServer.get().joinGroup(groupID), callback);
    }

    static void answer(final int code, final V2TIMCallback callback) {
        if (callback == null) return;
        LocalIMServer.get().post(() -> {
            if (code == 0) callback.onSuccess();
            else callback.onError(code, describe(code));
        });
    }

    static <T> void answer(final int code, final V2TIMValueCallback<T> callback, final T value) {
        if (callback == null) return;
        LocalIMServer.get().post(() -> {
            if (code == 0) callback.onSuccess(value);
            else callback.onError(code, describe(code));
        });
    }

    static String describe(int code) {
        switch (code) {
            case LocalIMServer.ERR_NOT_LOGGED_IN: return "not logged in";
            case LocalIMServer.ERR_INVALID_PARAMETERS: return "invalid parameters";
            case LocalIMServer.ERR_SIG_INVALID: return "user sig invalid";
            case LocalIMServer.ERR_GROUP_NOT_FOUND: return "group not found";
            case LocalIMServer.ERR_NOT_GROUP_MEMBER: return "not a group member";
            case LocalIMServer.ERR_MUTED: return "muted in this group";
            case LocalIMServer.ERR_MESSAGE_NOT_FOUND: return "message not found";
            default: return "error " + code;
        }
    }
}
