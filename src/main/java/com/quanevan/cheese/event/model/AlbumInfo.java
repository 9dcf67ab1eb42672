/*
 * Mutable holder that pairs an album id with an enabled flag. Both fields are int and boolean, so
 * they default to 0 and false.
 */
package com.quanevan.cheese.event.model;

public class AlbumInfo {
    private int albumId;
    private boolean enabled;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
