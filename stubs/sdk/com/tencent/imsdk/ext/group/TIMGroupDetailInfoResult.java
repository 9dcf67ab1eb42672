/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult {
    private final int resultCode;
    private final String groupId;
    private final String groupName;
    private final String groupType;
    private final String faceUrl;

    public TIMGroupDetailInfoResult(int resultCode, String groupId, String groupName, String groupType, String faceUrl) {
        this.resultCode = resultCode;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.faceUrl = faceUrl;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
