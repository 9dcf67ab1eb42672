package com.quanevan.cheese;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.quanevan.cheese.server.StandInServer;
import com.tencent.imsdk.v2.LocalIMServer;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The application Robolectric builds for each test in place of App (its "Test" + name rule). Static
 * state outlives a test in Robolectric's sandbox, so each test starts afresh:
 * - ButterKnife keeps one static flag that a bound click clears and a message on the main looper sets
 *   again; Robolectric drops that message when a test ends, so the flag is set again;
 * - EventBus's default bus would still hold the screens of earlier tests (never destroyed), which would
 *   answer this test's events; a new default bus is made;
 * - the stand-in server keeps what earlier tests did to its state; it is seeded afresh;
 * - App keeps the last test's signed-in user; a new process has none until it restores one saved;
 * - the IM stand-in keeps its accounts, messages and listeners, while App joins its IM listeners once
 *   per process; both start afresh, as in a new process, the IM first, since seeding the server puts
 *   its users and the heart rooms' groups into the IM;
 * - animations are off, as on a device that runs UI tests: Robolectric draws a frame whenever one is
 *   asked for and moves its clock on by a frame, so a running animator (the player's turning cover)
 *   would move the clock by a minute in one run of the main looper and end countdowns and tracks;
 * - the screens a test leaves open are closed when it ends (paused, stopped, destroyed), as the
 *   process would go: their requests, timers and delayed work end with them instead of reaching
 *   the screens of the next test.
 */
public class TestApp extends App {

    /** The screens of this test that are not destroyed yet, with how far each has come (1 created, 2 started, 3 resumed). */
    private final Map<Activity, Integer> open = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field pushRegistered = App.class.getDeclaredField("pushRegistered");
            pushRegistered.setAccessible(true);
            pushRegistered.setBoolean(null, false);
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                open.put(activity, 1);
            }

            public void onActivityStarted(Activity activity) {
                open.put(activity, 2);
            }

            public void onActivityResumed(Activity activity) {
                open.put(activity, 3);
            }

            public void onActivityPaused(Activity activity) {
                open.put(activity, 2);
            }

            public void onActivityStopped(Activity activity) {
                open.put(activity, 1);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                open.remove(activity);
            }
        });
        LocalIMServer.get().reset();
        StandInServer.reset();
        user = null;
        TOKEN = null;
        super.onCreate();
    }

    /** Robolectric ends each test with this: the screens still open close, newest first. */
    @Override
    public void onTerminate() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        List<Activity> screens = new ArrayList<>(open.keySet());
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i);
            if (open.get(activity) == 3) {
                instrumentation.callActivityOnPause(activity);
            }
            if (open.get(activity) == 2) {
                instrumentation.callActivityOnStop(activity);
            }
            instrumentation.callActivityOnDestroy(activity);
        }
        super.onTerminate();
    }
}
