/*
 * Defines what a playlist-driven player offers callers: loading a list, choosing and stepping
 * through records, pausing, resuming, stopping and seeking, with PlayStatusListener and
 * PathResolver as the points where outside code plugs in. PlayMode is an annotation kept only in
 * source; it groups the int mode constants that setPlayMode and getPlayMode use.
 */
package com.quanevan.cheese.module.media.play;

import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface PlayerController {

    @Retention(RetentionPolicy.SOURCE)
    @interface PlayMode {
        int MODE_ORDER = 1;
        int MODE_RANDOM = 2;
        int MODE_SINGLE = 3;
    }

    void setPlayMode(@PlayMode int mode);

    @PlayMode
    int getPlayMode();

    void setLooping(boolean repeat);

    boolean isLooping();

    PlayStatus getPlayStatus();

    boolean isPlaying();

    void setPlaylist(List<PlayRecord> records, boolean append, int index, boolean isSameAlbum, boolean autoPlay);

    void playNext();

    void playPrevious();

    void resume();

    void playIndex(int index);

    void pause();

    void stop();

    void play(int index);

    void seek(int progress);

    void seekBy(int rate);

    void setStatusListener(PlayStatusListener listener);

    void setPathResolver(PathResolver resolver);
}
