/*
 * Static helper for the default EventBus. Every post wraps the tag and an optional body in an
 * Event. Subscribers therefore all receive the same Event class and tell events apart by tag.
 */
package com.quanevan.cheese.event;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanevan.cheese.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public final class EventPoster {
    private static final String POST = "Event：Post";
    private static final String POST_STICKY = "Event：PostSticky";

    private EventPoster() {
        throw new IllegalStateException();
    }

    /**
     * EventBus throws when an object registers a second time, so the check makes repeated calls
     * harmless.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }


    /**
     * The matching check means unregistering an object that was never registered does nothing.
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }


    public static void post(@NonNull String tag) {
        Event<Void> event = Event.withTag(tag);
        EventBus.getDefault().post(event);
    }


    public static void postWithBody(@NonNull String tag, @Nullable Object body) {
        Event event = Event.withBody(tag, body);
        EventBus.getDefault().post(event);
    }


    /**
     * EventBus keeps one sticky event per event class. Since every post uses Event, each sticky
     * post replaces the previous sticky Event, whatever its tag.
     */
    public static void postSticky(@NonNull String tag) {
        Event<Void> event = Event.withTag(tag);
        EventBus.getDefault().postSticky(event);
    }


    public static void postStickyWithBody(@NonNull String tag, @Nullable Object body) {
        Event event = Event.withBody(tag, body);
        EventBus.getDefault().postSticky(event);
    }


    /**
     * Builds a two-line text: caller info and then the body. It takes the stack frame four levels
     * above getStackTrace, so the location shown depends on how deep the call into this method is.
     */
    private static String formatEvent(@NonNull Event event) {
        StackTraceElement entrance = Thread.currentThread().getStackTrace()[4];
        String threadName = Thread.currentThread().getName();
        String fileName = entrance.getFileName();
        String className = entrance.getClassName();
        String methodName = entrance.getMethodName();
        int line = entrance.getLineNumber();
        String entranceInfo = String.format(Locale.getDefault(), "%s, %s(%s:%d), %s",
                threadName, methodName, fileName, line, className);
        Object body = event.body;
        String bodyText = null;
        if (body != null) {
            // Bodies whose class is annotated with @Keep are serialized with Gson. Other bodies
            // use toString, and a null or empty result prints as "null".
            if (body.getClass().getAnnotation(Keep.class) != null) {
                bodyText = (new Gson()).toJson(body);
            } else {
                bodyText = body.toString();
            }
        }
        return new StringBuilder()
                .append(entranceInfo)
                .append("\n")
                .append(EmptyUtils.isEmpty(bodyText) ? "null" : bodyText)
                .toString();
    }
}
