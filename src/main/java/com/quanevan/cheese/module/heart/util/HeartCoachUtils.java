package com.quanevan.cheese.module.heart.util;

import android.app.Activity;

/**
 * Back handling of web pages opened with back interception on (WebPageParam.isBackIntercept()).
 */
public class HeartCoachUtils {

    private HeartCoachUtils() {
    }

    /**
     * Runs before the page's own back. No page of this app turns interception on, so there is nothing to
     * undo here; the caller's super.onBackPressed() closes the page.
     */
    public static void handleBack(Activity activity) {
    }
}
