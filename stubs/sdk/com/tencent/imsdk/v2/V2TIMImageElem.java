/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see LocalIMServer. */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    String uuid;
    private final int width;
    private final int height;

    V2TIMImageElem(String path) {
        this.path = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Width and height come from the local file's bounds, so all three images share them (0 if
        // undecodable); the real SDK gives each its own size.
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    /** The local file of the sender; null on a receiver's side. */
    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        List<V2TIMImage> list = new ArrayList<>();
        list.add(new V2TIMImage(V2TIM_IMAGE_TYPE_ORIGIN));
        list.add(new V2TIMImage(V2TIM_IMAGE_TYPE_LARGE));
        list.add(new V2TIMImage(V2TIM_IMAGE_TYPE_THUMB));
        return list;
    }

    public class V2TIMImage {
        private final int type;

        V2TIMImage(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid == null ? null : uuid + "_" + type;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void downloadImage(final String path, final V2TIMDownloadCallback callback) {
            final LocalIMServer server = LocalIMServer.get();
            // Copies at once and reports one full-size progress event, unlike the real SDK's
            // network download.
            final boolean ok = server.download(uuid, path);
            final long size = server.storedSize(uuid);
            server.post(() -> {
                if (callback == null) return;
                if (ok) {
                    callback.onProgress(new V2ProgressInfo(size, size));
                    callback.onSuccess();
                } else {
                    callback.onError(LocalIMServer.ERR_FILE_NOT_FOUND, "image not found on the server");
                }
            });
        }
    }
}
