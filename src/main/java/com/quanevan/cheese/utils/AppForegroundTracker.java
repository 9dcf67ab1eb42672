/*
 * Tracks whether the app's UI is visible by listening to app-wide callbacks. A memory-trim call at
 * the UI-hidden level marks the app as in the background, and the next activity resume marks it as
 * in the foreground again. Each change is stored in a flag and pushed to a subject, so callers can
 * either poll isForeground or subscribe for changes. The shared instance sees no events until init
 * registers it with the Application, and release removes that registration.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

public final class AppForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AppForegroundTracker instance;
    /**
     * A PublishSubject emits only to current subscribers, so a new subscriber hears nothing until
     * the next change and must read isForeground for the present state.
     */
    private final io.reactivex.subjects.Subject<Boolean> foregroundSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Starts true, so the first resume emits nothing and the first event is normally false.
     */
    private boolean foreground = true;

    private AppForegroundTracker() {

    }

    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }
        return instance;
    }

    public void init(@androidx.annotation.NonNull Application application) {
        application.registerComponentCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void release(@androidx.annotation.NonNull Application application) {
        application.unregisterComponentCallbacks(this);
        application.unregisterActivityLifecycleCallbacks(this);
    }

    public io.reactivex.Observable<Boolean> foregroundObservable() {
        return foregroundSubject;
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the UI-hidden level counts, and other trim levels leave the state alone. There is
        // no guard here, so a repeated UI-hidden call emits false again.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            foreground = false;
            foregroundSubject.onNext(false);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Guarded so only a background-to-foreground change emits, and moving between activities
        // while visible stays silent.
        if (!foreground) {
            foreground = true;
            foregroundSubject.onNext(true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
