package com.quanevan.cheese.widget.recycler.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The item delegate of the Kotlin strategies: they implement layoutId() and
 * onBindViewHolder(FasterHolder, T), which stand for getLayoutId() and bind(BaseViewHolder, T).
 */
public abstract class Strategy<T> extends ItemViewDelegate<T> {

    /**
     * A click on one item's data.
     */
    public interface OnItemEntryClickListener<T> {
        void onItemClick(T data);
    }

    public abstract int layoutId();

    public abstract void onBindViewHolder(FasterHolder holder, T data);

    @Override
    public int getLayoutId() {
        return layoutId();
    }

    @Override
    public FasterHolder onCreateViewHolder(ViewGroup parent) {
        return new FasterHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(), parent, false));
    }

    @Override
    public void bind(BaseViewHolder holder, T item) {
        onBindViewHolder((FasterHolder) holder, item);
    }
}
