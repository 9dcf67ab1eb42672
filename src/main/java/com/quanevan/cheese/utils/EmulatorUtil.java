/*
 * Guesses whether the device is an emulator from Build fields. A match on any one fingerprint,
 * model, hardware or product marker returns true.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.os.Build;

/**
 * 判断是否运行在模拟器上
 */
public final class EmulatorUtil {

    private EmulatorUtil() {
        throw new IllegalStateException();
    }

    public static boolean isEmulator(Context context) {
        // goldfish and ranchu are the virtual hardware names used by the Android emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
