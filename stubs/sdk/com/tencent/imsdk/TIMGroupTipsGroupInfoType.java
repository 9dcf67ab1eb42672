/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

public enum TIMGroupTipsGroupInfoType {
    Invalid(0), ModifyName(1), ModifyIntroduction(2), ModifyNotification(3), ModifyFaceUrl(4), ModifyOwner(5);

    private final int value;

    TIMGroupTipsGroupInfoType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
