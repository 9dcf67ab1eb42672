/*
 * MVP view for paged lists that receives refresh and next-page results or errors, each of which
 * may be null, plus finishRefreshing.
 */
package com.quanevan.cheese.base;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.MvpContract.MvpView;

import java.util.List;

public interface PagedView<T> extends MvpView {
    void showRefreshData(@Nullable List<T> data);

    void showMoreData(@Nullable List<T> data);

    void finishRefreshing();

    void showRefreshError(@Nullable Throwable e);

    void showMoreError(@Nullable Throwable e);
}
