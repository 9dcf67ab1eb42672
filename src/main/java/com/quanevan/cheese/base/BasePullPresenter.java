package com.quanevan.cheese.base;

/**
 * Paging presenter of the Kotlin screens: they implement pullToRefresh()/pullToLoad(), and the
 * screens call loadFirstPage()/loadNextPage().
 */
public abstract class BasePullPresenter<V extends IListView<?>> extends PagingPresenter<V> {

    public abstract void pullToRefresh();

    public abstract void pullToLoad();

    @Override
    public void loadFirstPage() {
        pullToRefresh();
    }

    @Override
    public void loadNextPage() {
        pullToLoad();
    }
}
