package com.quanevan.cheese;

import butterknife.internal.DebouncingOnClickListener;
import java.lang.reflect.Field;
import com.quanevan.cheese.server.StandInServer;
import com.tencent.imsdk.v2.LocalIMServer;
import org.greenrobot.eventbus.EventBus;

/**
 * The application Robolectric builds for each test in place of App (its "Test" + name rule). Static
 * state outlives a test in Robolectric's sandbox, so each test starts afresh:
 * - ButterKnife keeps one static flag that a bound click clears and a message on the main looper sets
 *   again; Robolectric drops that message when a test ends, so the flag is set again;
 * - EventBus's default bus would still hold the screens of earlier tests (never destroyed), which would
 *   answer this test's events; a new default bus is made;
 * - the stand-in server keeps what earlier tests did to its state; it is seeded afresh;
 * - the IM stand-in keeps its accounts, messages and listeners, while App joins its IM listeners once
 *   per process; both start afresh, as in a new process.
 */
public class TestApp extends App {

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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StandInServer.reset();
        LocalIMServer.get().reset();
        super.onCreate();
    }
}
