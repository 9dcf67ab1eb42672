/*
 * Presenter for a PagedView with first-page and next-page loads; mIndex starts at 1.
 */
package com.quanevan.cheese.base;

public abstract class PagingPresenter<V extends PagedView<?>> extends BasePresenter<V> {
    protected int mIndex = 1;

    public abstract void loadFirstPage();

    public abstract void loadNextPage();
}
