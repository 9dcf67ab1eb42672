package com.quanevan.cheese.result;

/**
 * Receives the result of a screen started through ActivityResultManager.
 */
public interface ResultCallback {
    void onActivityResult(ResultInfo info);
}
