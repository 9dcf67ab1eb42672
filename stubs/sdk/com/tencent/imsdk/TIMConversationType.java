/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid(0), C2C(1), Group(2), System(3);

    private final int value;

    TIMConversationType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
