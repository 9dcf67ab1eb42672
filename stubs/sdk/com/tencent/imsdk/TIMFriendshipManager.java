/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.LocalIMServer;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        // forceUpdate is ignored here, and profiles come from the in-process LocalIMServer rather
        // than from the IM server as in the SDK.
        final LocalIMServer server = LocalIMServer.get();
        final boolean loggedIn = server.getLoginUser() != null;
        final List<TIMUserProfile> profiles = new ArrayList<>();
        if (loggedIn) {
            for (String id : identifiers) {
                String[] info = server.userInfo(id);
                profiles.add(new TIMUserProfile(id, info[0], info[1], info[2]));
            }
        }
        server.answerLater(() -> {
            if (loggedIn) callback.onSuccess(profiles);
            else callback.onError(LocalIMServer.ERR_NOT_LOGGED_IN, "not logged in");
        });
    }
}
