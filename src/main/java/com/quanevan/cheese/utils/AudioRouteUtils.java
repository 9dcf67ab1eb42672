/*
 * Switches audio output between the loudspeaker and the earpiece, using the system AudioManager
 * taken from the application that ApplicationHolder holds. Enabling selects normal mode and leaves
 * the music volume at its current level. Disabling selects a call mode and raises the voice-call
 * stream to its maximum.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public final class AudioRouteUtils {
    public static void setSpeakerphoneEnabled(boolean enable) {
        AudioManager am = (AudioManager) ApplicationHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (enable) {
            am.setSpeakerphoneOn(true);
            am.setMode(AudioManager.MODE_NORMAL);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC), AudioManager.FX_KEY_CLICK);
        } else {
            am.setSpeakerphoneOn(false);
            // MODE_IN_COMMUNICATION is used from Lollipop on and MODE_IN_CALL before it; both
            // branches set the same maximum voice-call volume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.FX_KEY_CLICK);
            } else {
                am.setMode(AudioManager.MODE_IN_CALL);
                am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.FX_KEY_CLICK);
            }
        }
    }
}
