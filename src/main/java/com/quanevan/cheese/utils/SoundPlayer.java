/*
 * Plays a short bundled sound through one shared MediaPlayer. playSound releases any previous
 * player, opens the raw resource for the type, prepares asynchronously and starts playback from
 * the prepared callback. stopSound stops and releases the current player.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quanevan.cheese.R;

import java.io.IOException;

/**
 * 提示音播放
 */

public class SoundPlayer {
    private static MediaPlayer mediaPlayer;
    private static AssetFileDescriptor rawFileDescriptor;

    /**
     * Only type 372 maps to a resource. For any other type the method returns after creating a
     * fresh player that is never prepared.
     */
    public static void playSound(Context context, int type) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        mediaPlayer = new MediaPlayer();
        rawFileDescriptor = null;
        switch(type) {
            case 372:
                rawFileDescriptor = context.getResources().openRawResourceFd(R.raw.money);
                default:
                    break;
        }

        if (rawFileDescriptor == null) {
            return;
        }

        try {
            mediaPlayer.setDataSource(rawFileDescriptor.getFileDescriptor(), rawFileDescriptor.getStartOffset(), rawFileDescriptor.getLength());
            // The descriptor is closed as soon as the data source is set.
            rawFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        mediaPlayer.setLooping(false);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1.0F, 1.0F);
        mediaPlayer.prepareAsync();
        // Playback starts in onSoundPrepared, which starts the player held in the static field.
        mediaPlayer.setOnPreparedListener(mediaPlayer -> onSoundPrepared(mediaPlayer));
    }

    private static void onSoundPrepared(MediaPlayer mediaPlayer) {
        SoundPlayer.mediaPlayer.start();
    }

    public static void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // 已释放的播放器不可再次 stop
            mediaPlayer = null;
        }
    }
}
