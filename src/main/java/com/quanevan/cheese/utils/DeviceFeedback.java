/*
 * Small device-feedback helpers: a ringer-mode query and two vibration calls that fetch the
 * Vibrator service from the given Activity.
 */
package com.quanevan.cheese.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

public class DeviceFeedback {

    /**
     * 判断设备是否处于静音模式
     *
     * @return false
     */
    public boolean isSilent(Activity c) {

        AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            audioManager.getRingerMode();
        }
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {

                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 简单震动器 需要添加权限 <uses-permission
     * android:name="android.permission.VIBRATE"></uses-permission>
     *
     * @param c            上下文
     * @param milliseconds 震动时长
     */
    @SuppressLint("MissingPermission")
    public static void vibrate2(Activity c, long milliseconds) {
        Vibrator vib = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        // The VIBRATE permission is needed at runtime; the lint check is suppressed here, so the
        // manifest entry must be present.
        vib.vibrate(milliseconds);
    }

    /**
     * 但是这个就可以设置震动的时间和每个震动的间隔
     * <p>
     * 需要添加权限 <uses-permission android:name="android.permission.VIBRATE">
     * </uses-permission>
     *
     * @param c         Content 上下文
     * @param pattern   时间长度，等待时间，震动时间，等待时间...
     * @param isRepeate 是否重复震动
     */
    @SuppressLint("MissingPermission")
    public static void vibratePattern(Activity c, long[] pattern, boolean isRepeate) {
        Vibrator vib = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops from the pattern's second entry, so the leading delay at index 0
        // plays once, while -1 plays the pattern a single time. For example {0, 200, 100} with
        // repeat gives 200 ms on and 100 ms off until cancelled.
        vib.vibrate(pattern, isRepeate ? 1 : -1);
    }
}
