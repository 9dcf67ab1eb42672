/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    String uuid;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getUUID() {
        return uuid;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public void downloadSound(final String path, final V2TIMDownloadCallback callback) {
        final LocalIMServer server = LocalIMServer.get();
        final boolean ok = server.download(uuid, path);
        final long size = server.storedSize(uuid);
        server.post(() -> {
            if (callback == null) return;
            if (ok) {
                callback.onProgress(new V2ProgressInfo(size, size));
                callback.onSuccess();
            } else {
                callback.onError(LocalIMServer.ERR_FILE_NOT_FOUND, "sound not found on the server");
            }
        });
    }
}
