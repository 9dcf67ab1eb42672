package com.quanevan.cheese.result;

import android.content.Intent;

/**
 * What a screen started for a result gave back: success is true for RESULT_OK.
 */
public class ResultInfo {
    public final boolean success;
    public final Intent data;

    public ResultInfo(boolean success, Intent data) {
        this.success = success;
        this.data = data;
    }
}
