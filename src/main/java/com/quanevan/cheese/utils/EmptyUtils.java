/*
 * Null-or-empty checks for character sequences, arrays, collections, maps and the Android and
 * AndroidX sparse and simple array containers. Each method returns true when the argument is null
 * or holds no elements, so callers do not need a separate null check.
 */
package com.quanevan.cheese.utils;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {

    private EmptyUtils() {
        throw new IllegalStateException();
    }

    public static boolean isEmpty(@Nullable CharSequence charSequence) {
        // Both null and "" count as empty. A string made only of spaces is not empty, because only
        // its length is checked.
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean isArrayEmpty(@Nullable Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isCollectionEmpty(@Nullable Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(@Nullable Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * This is an AndroidX SimpleArrayMap, such as ArrayMap, which is checked through its own
     * isEmpty().
     */
    public static boolean isSimpleArrayEmpty(@Nullable androidx.collection.SimpleArrayMap simpleArray) {
        return simpleArray == null || simpleArray.isEmpty();
    }

    public static boolean isSparseArrayEmpty(@Nullable SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * The parameter is a SparseArrayCompat, and it is empty when its size() is 0.
     */
    public static boolean isArraySetEmpty(@Nullable androidx.collection.SparseArrayCompat arraySet) {
        return arraySet == null || arraySet.size() == 0;
    }

    public static boolean isSparseBooleanArrayEmpty(@Nullable SparseBooleanArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isSparseIntArrayEmpty(@Nullable SparseIntArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * SparseLongArray exists only from API 18, so callers on older devices must not reach this
     * method.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isSparseLongArrayEmpty(@Nullable SparseLongArray sparseLongArray) {
        return sparseLongArray == null || sparseLongArray.size() == 0;
    }

    public static boolean isLongSparseArrayEmpty(@Nullable LongSparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * This is a plain reference check. An empty container still returns false.
     */
    public static boolean isNull(@Nullable Object object) {
        return object == null;
    }

}
