/*
 * A running aggregate for one album. Setters fill in the details, and the increase/decrease and
 * add/reduce pairs move count and size up and down. Both start at zero and change only through
 * these calls or their setters.
 */
package com.quanevan.cheese.module.media.item;

/**
 * One album on the downloaded list: its details come from the first finished download of the
 * album, and count and size add up over all of them.
 */
public class DownloadAlbum {

    private long id;
    private String title;
    private String imageUrl;
    private String author;
    private int count;
    private long size;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void increaseCount() {
        count++;
    }

    /**
     * Has the same effect as increaseCount, one step up, so either name can be called.
     */
    public void incrementCount() {
        increaseCount();
    }

    /**
     * There is no lower bound: calling it on a count of 0 leaves -1.
     */
    public void decreaseCount() {
        count--;
    }

    /**
     * size is a long running total. For example, addSize(1024) twice and then reduceSize(1024)
     * leaves 1024.
     */
    public void addSize(long add) {
        size += add;
    }

    public void reduceSize(long reduce) {
        size -= reduce;
    }
}
