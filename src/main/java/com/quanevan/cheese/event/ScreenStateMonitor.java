/*
 * Wraps one BroadcastReceiver that maps the three screen actions to the matching listener method.
 * The registered flag keeps the receiver registered at most once on the given context, and the
 * listener field can be swapped while it stays registered.
 */
package com.quanevan.cheese.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning on or off and the user unlocking it, from the system broadcasts.
 * Listening starts with setListener and ends with unregister (or stop).
 */
public class ScreenStateMonitor {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private ScreenStateListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener set, broadcasts are ignored rather than dispatched to null.
            if (listener == null) return;
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenStateMonitor(Context context) {
        this.context = context;
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        // Only the first call registers; a later call just replaces the listener, which the
        // receiver reads on each broadcast.
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    /**
     * Both alias methods forward to setListener and behave exactly the same.
     */
    public void setOnScreenStateListener(ScreenStateListener listener) {
        setListener(listener);
    }

    public void setScreenStateListener(ScreenStateListener listener) {
        setListener(listener);
    }

    public void unregister() {
        // When not registered, only the listener is cleared, so a repeated call does not
        // unregister twice; after this, setListener registers again.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        listener = null;
    }

    public void stop() {
        unregister();
    }
}
