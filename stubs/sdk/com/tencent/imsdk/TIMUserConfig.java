/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

public class TIMUserConfig {
    TIMMessageRevokedListener messageRevokedListener;

    public TIMUserConfig setMessageRevokedListener(TIMMessageRevokedListener listener) {
        this.messageRevokedListener = listener;
        return this;
    }
}
