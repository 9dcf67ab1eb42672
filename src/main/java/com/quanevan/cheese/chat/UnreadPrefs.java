package com.quanevan.cheese.chat;

import com.quanevan.cheese.constant.ImConstants;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.utils.SpHelper;

/**
 * Process-wide chat flags: whether a call screen is up (sFlagReady, ready, inCall), and the stored
 * "new post" dot of the community tab.
 */
public class UnreadPrefs {

    /** A call room is open; IntentQueue holds incoming calls back meanwhile. */
    public static boolean sFlagReady;

    /** A pour-out call room is open. */
    public static boolean ready;

    /** A call screen is in a call. */
    public static boolean inCall;

    public static boolean isDynamicPointShown() {
        return SpHelper.getBoolean(ImConstants.spDynamicPointShowKey, false);
    }

    public static void setDynamicPointShown(boolean shown) {
        SpHelper.putBoolean2(ImConstants.spDynamicPointShowKey, shown);
    }

    /**
     * True when a name would pass a contact on: it is a phone number, or it holds the user's phone.
     */
    public static boolean isCounselorCodeValid(String name, String phone) {
        if (name == null) {
            return false;
        }
        String text = name.replace(" ", "");
        return PhoneUtils.isPhoneNumber(text) || (phone != null && !phone.isEmpty() && text.contains(phone));
    }
}
