/*
 * Null-tolerant helpers for collections and arrays: filtered removal, de-duplication, index search
 * and joining to a string. Null or empty input returns false, -1 or "" instead of throwing.
 * Callers supply match logic through the ItemFilter interface.
 */
package com.quanevan.cheese.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
        throw new IllegalStateException();
    }

    /**
     * Removes through the iterator so the collection can be edited while it is walked; it needs an
     * iterator that supports remove. Returns true if at least one item was dropped.
     */
    public static <T> boolean removeMatching(@Nullable Collection<T> collection, @Nullable ItemFilter<T> filter) {
        if (EmptyUtils.isCollectionEmpty(collection) || filter == null) {
            return false;
        }
        boolean modified = false;
        Iterator<T> ite = collection.iterator();
        while (ite.hasNext()) {
            if (filter.test(ite.next())) {
                ite.remove();
                modified = true;
            }
        }
        return modified;
    }

    public static <T> void distinct(@Nullable Collection<T> collection) {
        if (EmptyUtils.isCollectionEmpty(collection)) {
            return;
        }
        // Uniqueness follows equals and hashCode. Rebuilding from a HashSet loses list order: [b,
        // a, b] becomes two elements in no fixed order.
        HashSet<T> unique = new HashSet<>(collection);
        collection.clear();
        collection.addAll(unique);
    }

    /**
     * item must not be null because it is the receiver of equals. Null array slots simply do not
     * match. Returns the first match only.
     */
    public static <T> int indexOf(@Nullable T[] list, @NonNull T item) {
        if (EmptyUtils.isArrayEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.length; i++) {
            if (item.equals(list[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first element the filter accepts, or -1.
     */
    public static <T, D> int indexOfMatching(@Nullable T[] list, @NonNull ItemFilter<T> filter) {
        if (EmptyUtils.isArrayEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.length; i++) {
            if (filter.test(list[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same linear search as the array version, using get(i). That is cheap on an ArrayList but
     * slow on a LinkedList.
     */
    public static <T> int indexOf(@Nullable List<T> list, @NonNull T item) {
        if (EmptyUtils.isCollectionEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (item.equals(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static <T, D> int indexOfMatching(@Nullable List<T> list, @NonNull ItemFilter<T> filter) {
        if (EmptyUtils.isCollectionEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (filter.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public static String join(@Nullable Iterable list, String delimiter) {
        if (list == null) {
            return "";
        } else {
            final Iterator iterator = list.iterator();
            final StringBuilder result = new StringBuilder();

            if (iterator.hasNext()) {
                result.append(iterator.next());

                while (iterator.hasNext()) {
                    result.append(delimiter);
                    result.append(iterator.next());
                }
            }

            return result.toString();
        }
    }

    public static <T> String join(@Nullable T[] list, String delimiter) {
        // The first flag puts the delimiter only between items, so a single item produces no
        // delimiter.
        if (EmptyUtils.isArrayEmpty(list)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (T item : list) {
                if (first) {
                    first = false;
                } else {
                    builder.append(delimiter);
                }
                builder.append(item);
            }
            return builder.toString();
        }
    }

    /**
     * Predicate used by removeMatching and indexOfMatching; returning true means the item matches.
     */
    public interface ItemFilter<D> {
        boolean test(D item);
    }
}
