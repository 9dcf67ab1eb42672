/*
 * Static helpers that set, clear and test bits in an int flag mask, returning the new mask rather
 * than changing any shared value.
 */
package com.quanevan.cheese.utils;

public final class BitFlagUtils {

    private BitFlagUtils() {
        throw new IllegalStateException();
    }

    public static int addFlags(int flags, int... flagsToAdd) {
        if (flagsToAdd != null) {
            for (int flagToAdd : flagsToAdd) {
                flags |= flagToAdd;
            }
        }
        return flags;
    }

    public static int removeFlags(int flags, int... flagsToRemove) {
        if (flagsToRemove != null) {
            for (int flagToRemove : flagsToRemove) {
                flags &= ~flagToRemove;
            }
        }
        return flags;
    }

    public static boolean hasFlag(int flags, int flag) {
        // True only if every bit of flag is set, e.g. flags 0b0110 with flag 0b0011 gives 0b0010,
        // so false; a flag of 0 always tests true.
        return (flags & flag) == flag;
    }
}
