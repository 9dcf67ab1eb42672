/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        LocalIMServer server = LocalIMServer.get();
        if (server.getLoginUser() == null) {
            V2TIMManager.answer(LocalIMServer.ERR_NOT_LOGGED_IN, callback, null);
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            LocalIMServer.Group group = server.group(id);
            if (group == null) {
                results.add(new V2TIMGroupInfoResult(LocalIMServer.ERR_GROUP_NOT_FOUND, "group not found",
                        new V2TIMGroupInfo(id, null, null, null, 0)));
            } else {
                results.add(new V2TIMGroupInfoResult(0, "", new V2TIMGroupInfo(group.id, group.type, group.name,
                        group.faceUrl, group.members.size())));
            }
        }
        V2TIMManager.answer(0, callback, results);
    }
}
