/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

/** Connection events; the in-process stand-in is always connected, so none are sent. */
public abstract class V2TIMSDKListener {
}
