/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending(1), SendSucc(2), SendFail(3), HasDeleted(4), HasRevoked(6);

    private final int status;

    TIMMessageStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
