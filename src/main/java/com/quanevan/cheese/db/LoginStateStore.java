/*
 * Holds one boolean in a private SharedPreferences file, false until setLoggedIn is called;
 * nothing here sets it back to false.
 */
package com.quanevan.cheese.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, on this device, that the app has been opened before.
 */
public class LoginStateStore {
    private static final String PREFS = "login_state";
    private static final String KEY_LOGGED_IN = "logged_in";

    private final SharedPreferences preferences;

    public LoginStateStore(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn() {
        // apply() changes the in-memory value at once and writes it to disk in the background.
        preferences.edit().putBoolean(KEY_LOGGED_IN, true).apply();
    }
}
