package com.quanevan.cheese.base;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The paged-list view of the Kotlin screens. Presenters call the PagedView methods, which hand
 * on to the names these screens implement.
 */
public interface IListView<T> extends PagedView<T> {
    void startRefresh();

    void onRefreshSuccess(@Nullable List<T> data);

    void onRefreshFailure(@Nullable Throwable throwable);

    void onLoadSuccess(@Nullable List<T> data);

    void onLoadFailure(@Nullable Throwable throwable);

    @Override
    default void finishRefreshing() {
        startRefresh();
    }

    @Override
    default void showRefreshData(@Nullable List<T> data) {
        onRefreshSuccess(data);
    }

    @Override
    default void showMoreData(@Nullable List<T> data) {
        onLoadSuccess(data);
    }

    @Override
    default void showRefreshError(@Nullable Throwable e) {
        onRefreshFailure(e);
    }

    @Override
    default void showMoreError(@Nullable Throwable e) {
        onLoadFailure(e);
    }
}
