/*
 * One downloaded record, pairing record fields with its album's id, title and image url, plus
 * author and length. The class holds values only, through getters and setters.
 */
package com.quanevan.cheese.module.media.bean;

/**
 * 已下载播音的记录。
 */
public class DownloadRecordEntry {
    /**
     * recordId and albumId are both long and set independently; nothing here checks that the
     * record belongs to the album.
     */
    private long recordId;
    private long albumId;
    private String title;
    private String albumTitle;
    /**
     * A plain string; nothing here tells a remote address from a local path.
     */
    private String recordUrl;
    /**
     * imageUrl and albumImageUrl are separate, so a record image and an album image can differ.
     */
    private String imageUrl;
    private String albumImageUrl;
    private String author;
    /**
     * An int with no unit stated in this class; it is 0 until set.
     */
    private int length;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
