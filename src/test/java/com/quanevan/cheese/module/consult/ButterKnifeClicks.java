package com.quanevan.cheese.module.consult;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife's bound clicks share one static "enabled" flag that a click clears and a message on
 * the main looper sets again. Robolectric drops that message when a test ends, so a test that
 * clicked last leaves the flag cleared for the next test in the same sandbox; tests that click
 * bound views set it first.
 */
public final class ButterKnifeClicks {

    private ButterKnifeClicks() {
    }

    public static void enable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
