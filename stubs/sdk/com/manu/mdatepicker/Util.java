/* Stand-in for MDatePicker's Util (not served here): only the screen width that its callers use. */
package com.manu.mdatepicker;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Util {

    private Util() {
    }

    /**
     * @return the screen width in dp
     */
    public static float getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
