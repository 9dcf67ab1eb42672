package com.quanevan.cheese;

import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;

/**
 * The application Robolectric builds for each test in place of App (its "Test" + name rule). ButterKnife
 * keeps one static flag that a bound click clears and a message on the main looper sets again; Robolectric
 * drops that message when a test ends, so each test starts with the flag set again.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
