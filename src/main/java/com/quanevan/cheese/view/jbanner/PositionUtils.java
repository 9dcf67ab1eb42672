/*
 * Converts looping pager positions to data-list indices.
 */
package com.quanevan.cheese.view.jbanner;

public final class PositionUtils {
    private PositionUtils() {
        throw new IllegalStateException();
    }

    /**
     * 将含首尾占位页的适配器位置换算为列表数据的位置
     */
    public static int wrapIndex(int realCount, int position) {
        if (realCount == 0) {
            return 0;
        }

        // Java's % keeps the sign, so with 3 items position 0 gives -1, which is wrapped to 2;
        // position 4 gives 0.
        int index = (position - 1) % realCount;
        return index < 0 ? index + realCount : index;
    }
}
