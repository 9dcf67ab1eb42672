/*
 * Receives status snapshots and completion events, along with the play mode and looping flag.
 */
package com.quanevan.cheese.module.media.play;

import com.quanevan.cheese.module.media.aidl.PlayStatus;

public interface PlayStatusListener {
    void onStatusChanged(PlayStatus playStatus);

    void onCompletion(int playMode, boolean looping);
}
