/*
 * Storage keys and default flags for push settings, an intent extra key, and numeric push type
 * codes.
 */
package com.quanevan.cheese.constant;

public final class PushConstants {
    /**
     * The deprecated key keeps the old text, so values saved under it stay readable; new ids go
     * under DEVICE_ID.
     */
    @Deprecated
    public static final String legacyDeviceIdKey = "device_id";
    public static final String DEVICE_ID = "device_id_new";

    /**
     * Sound and vibration defaults are both true; each has its own key.
     */
    public static final String pushSoundKey = "push_sound";
    public static final boolean pushSoundEnabled = true;

    public static final String pushVibrateKey = "push_vibrate";
    public static final boolean pushVibrateEnabled = true;

    public static final String pushIntentKey = "push_intent";

    /**
     * The type codes are not in numerical order, with 25 listed after 37. Only the number is
     * given, so a new code must not reuse an existing value.
     */
    public static final int pushTypeCode14 = 14;
    public static final int pushTypeCode20 = 20;
    public static final int pushTypeCode21 = 21;
    public static final int pushTypeCode22 = 22;
    public static final int pushTypeCode23 = 23;
    public static final int pushTypeCode37 = 37;
    public static final int pushTypeCode25 = 25;
    /**
     * 371 also appears as a request code in RequestCodes; the two classes are separate and nothing
     * links them.
     */
    public static final int pushTypeCode371 = 371;
    public static final int pushTypeCode372 = 372;
}
