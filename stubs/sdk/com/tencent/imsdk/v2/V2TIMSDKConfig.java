/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

/** SDK options; the in-process stand-in has none to set. */
public class V2TIMSDKConfig {
}
