/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

/** What an offline push would carry; nothing is pushed on this machine. */
public class V2TIMOfflinePushInfo {
    private String desc;
    private byte[] ext;
    private String iosSound;
    private boolean ignoreIOSBadge;
    private boolean disablePush;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setIOSSound(String sound) {
        this.iosSound = sound;
    }

    public void setIgnoreIOSBadge(boolean ignoreIOSBadge) {
        this.ignoreIOSBadge = ignoreIOSBadge;
    }

    public void disablePush(boolean disable) {
        this.disablePush = disable;
    }
}
