/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
