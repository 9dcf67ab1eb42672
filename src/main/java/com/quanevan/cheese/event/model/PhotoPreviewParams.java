package com.quanevan.cheese.event.model;

import java.io.File;
import java.util.List;

/**
 * What PhotoAlbumPreviewActivity shows: the photos and the index of the one to open first. The
 * callers set the photo list under several names; they all set the one list.
 */
public class PhotoPreviewParams {
    private List<PhotoAlbumItem> items;
    private int index;

    public List<PhotoAlbumItem> getItems() {
        return items;
    }

    public void setItems(List<PhotoAlbumItem> items) {
        this.items = items;
    }

    public void setPhotoAlbumItems(List<PhotoAlbumItem> items) {
        this.items = items;
    }

    public List<PhotoAlbumItem> getPhotoList() {
        return items;
    }

    public void setPhotoList(List<PhotoAlbumItem> items) {
        this.items = items;
    }

    public List<PhotoAlbumItem> getList() {
        return items;
    }

    public void setList(List<PhotoAlbumItem> items) {
        this.items = items;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * One photo: a remote url, or a local file (a chat image, with its message id).
     */
    public static class PhotoAlbumItem {
        private String url;
        private File file;
        private String msgId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
