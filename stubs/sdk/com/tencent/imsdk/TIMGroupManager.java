/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.LocalIMServer;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void getGroupInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        // Group data and membership are read from the in-process LocalIMServer in this stub, with
        // no request to the IM server as the SDK makes.
        final LocalIMServer server = LocalIMServer.get();
        final boolean loggedIn = server.getLoginUser() != null;
        final List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        if (loggedIn) {
            for (String id : groupIds) {
                String[] info = server.groupInfo(id);
                results.add(info == null ? new TIMGroupDetailInfoResult(LocalIMServer.ERR_GROUP_NOT_FOUND, id, null, null, null)
                        : new TIMGroupDetailInfoResult(0, id, info[0], info[1], info[2]));
            }
        }
        server.answerLater(() -> {
            if (loggedIn) callback.onSuccess(results);
            else callback.onError(LocalIMServer.ERR_NOT_LOGGED_IN, "not logged in");
        });
    }

    /** The logged-in user's membership of a group; an error when not a member. */
    public void getSelfInfo(final String groupId, final TIMValueCallBack<TIMGroupSelfInfo> callback) {
        final LocalIMServer server = LocalIMServer.get();
        final String user = server.getLoginUser();
        final int code = user == null ? LocalIMServer.ERR_NOT_LOGGED_IN
                : server.groupInfo(groupId) == null ? LocalIMServer.ERR_GROUP_NOT_FOUND
                : !server.isGroupMember(groupId, user) ? LocalIMServer.ERR_NOT_GROUP_MEMBER : 0;
        final TIMGroupSelfInfo info = code == 0 ? new TIMGroupSelfInfo(user, server.silenceUntil(groupId, user)) : null;
        server.answerLater(() -> {
            if (code == 0) callback.onSuccess(info);
            else callback.onError(code, "no self info");
        });
    }
}
