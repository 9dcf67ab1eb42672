package com.quanevan.cheese.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.quanevan.cheese.App;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * What the screen tests share: the stand-in server with the app pointed at it, waiting for replies
 * that arrive from other threads, a tap, and following a started screen.
 */
public final class UiTestSupport {

    private UiTestSupport() {
    }

    /**
     * Starts the stand-in (once) and points every service of the app at it; nobody is logged in.
     */
    public static StandInServer server() {
        StandInServer server = StandInServer.start();
        RetrofitClient.setBaseUrl(server.baseUrl());
        App.clearUserDate();
        return server;
    }

    /**
     * Runs the main looper until the condition holds; replies come back from the IO threads.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /**
     * A tap on the view. ButterKnife's click listeners ignore further clicks until a post to the
     * main looper has run, so the looper runs here.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen the activity started last, created and resumed as the system would.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
