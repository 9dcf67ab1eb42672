/*
 * Immutable event that carries a string tag and an optional body, built only through the two
 * static factories.
 */
package com.quanevan.cheese.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Event<T> {
    public final String tag;
    public final T body;


    /**
     * The body is always null here, and the event is typed Void.
     */
    public static Event<Void> withTag(@NonNull String tag) {
        return new Event<>(tag, null);
    }


    public static <E> Event<E> withBody(@NonNull String tag, @Nullable E body) {
        return new Event<>(tag, body);
    }

    private Event(String tag, T body) {
        this.tag = tag;
        this.body = body;
    }

    @Override
    public String toString() {
        return "Event{" +
                "tag='" + tag + '\'' +
                ", body=" + body +
                '}';
    }
}
