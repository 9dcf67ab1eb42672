/*
 * Wraps the system audio manager to request and give up lasting focus on the music stream, turning
 * focus-change codes into the two FocusCallback methods. Build it with create(), call requestFocus
 * before playback and abandonFocus afterwards. Both calls pass the same listener instance, which
 * is how the audio manager matches a release to its request.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

/**
 * 音频焦点的申请与释放，焦点变化时通过 {@link FocusCallback} 回调
 */
public class AudioFocusHelper {

    public interface FocusCallback {
        void onGainFocus();

        void onLossFocus();
    }

    public static AudioFocusHelper create(@NonNull FocusCallback callback) {
        return new AudioFocusHelper(callback);
    }

    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioManager mAudioManager;

    private AudioFocusHelper(@NonNull FocusCallback callback) {
        // The service comes from ApplicationHolder, so ApplicationHolder.init must have run first
        // or construction throws.
        mAudioManager = (AudioManager) ApplicationHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Any other code, such as AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, falls to default and
                // reaches neither callback method.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: //获得焦点或短暂获得焦点
                        callback.onGainFocus();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://暂时失去焦点
                    case AudioManager.AUDIOFOCUS_LOSS: //失去了焦点并这会持续很久
                        callback.onLossFocus();
                        break;
                    default:
                        break;
                }
            }
        };

    }


    /**
     * 请求音频焦点
     */
    public boolean requestFocus() {
        // True only when the result equals AUDIOFOCUS_REQUEST_GRANTED; any other result, such as a
        // refused request, yields false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(
                focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    // 释放音频焦点
    public void abandonFocus() {
        mAudioManager.abandonAudioFocus(focusListener);
    }


}
