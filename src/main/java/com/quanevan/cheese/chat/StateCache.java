/*
 * Holds process-wide on/off markers in one singleton, either for single ints or for ordered pairs
 * of ints. A flag that was never marked, or was cleared, reads as false. Every method is
 * synchronized, so marks and reads from different threads are consistent.
 */
package com.quanevan.cheese.chat;

import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import java.util.Map;

public class StateCache {
    private static volatile StateCache instance;

    private StateCache() {
        sparseFlags = new SparseBooleanArray();
        pairFlags = new ArrayMap<>();
    }

    public static StateCache getInstance() {
        if (instance == null) {
            synchronized (StateCache.class) {
                if (instance == null) {
                    instance = new StateCache();
                }
            }
        }
        return instance;
    }

    private SparseBooleanArray sparseFlags;


    public synchronized void markFlag(int flag) {
        sparseFlags.put(flag, true);
    }


    public synchronized void clearFlag(int flag) {
        // Deletes the key rather than storing false, which gives the same result from isFlagged.
        sparseFlags.delete(flag);
    }


    public synchronized boolean isFlagged(int flag) {
        return sparseFlags.get(flag, false);
    }

    private Map<String, Boolean> pairFlags;


    public synchronized void markPair(int x, int y) {
        // The pair is keyed as the string "x-y", so order matters: (3,4) and (4,3) are separate.
        // Negative values give keys such as "3--1".
        pairFlags.put(x + "-" + y, true);
    }


    public synchronized void clearPair(int x, int y) {
        pairFlags.remove(x + "-" + y);
    }


    public synchronized boolean isPairFlagged(int x, int y) {
        Boolean state = pairFlags.get(x + "-" + y);
        // A missing key is reported as false, without unboxing null.
        return state == null ? false : state;
    }
}
