/*
 * An ArrayList that trims itself from the front after every add or addAll, keeping at most limit
 * elements. It tells an optional listener how many elements it dropped.
 */
package com.quanevan.cheese.widget.list;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 当列表大小超出限制后，自动回收队首元素
 * 默认最大限制为256，可通过setLimit(int limit)进行调整
 */
public class LimitedList<E> extends ArrayList<E> {

    private int limit = 256;
    private OnRecycleListener onRecycleListener;

    /**
     * Takes effect on the next add; lowering the limit alone does not trim.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E object) {
        boolean add = super.add(object);
        recycle();
        return add;
    }

    @Override
    public void add(int location, E object) {
        super.add(location, object);
        recycle();
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        boolean addAll = super.addAll(collection);
        recycle();
        return addAll;
    }

    @Override
    public boolean addAll(int location, Collection<? extends E> collection) {
        boolean addAll = super.addAll(location, collection);
        recycle();
        return addAll;
    }

    /**
     * Drops the oldest size minus limit elements in one subList clear. For example, limit 3 and
     * size 5 removes indexes 0 and 1 and reports 2. Inserting at index 0 into a full list
     * therefore drops the element just inserted.
     */
    private synchronized void recycle() {
        int removeCount = size() - limit;
        if (removeCount > 0) {
            subList(0, removeCount).clear();
            if (onRecycleListener != null) onRecycleListener.onRecycled(removeCount);
        }
    }

    public void setOnRecycleListener(OnRecycleListener onRecycleListener) {
        this.onRecycleListener = onRecycleListener;
    }

    public interface OnRecycleListener {
        void onRecycled(int count);
    }

}
