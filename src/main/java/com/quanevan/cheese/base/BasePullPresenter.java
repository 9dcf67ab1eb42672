package com.quanevan.cheese.base;

/**
 * Paging presenter of the Kotlin screens: most implement pullToRefresh()/pullToLoad(), some
 * loadFirstPage()/loadNextPage(); the screens call either.
 */
public abstract class BasePullPresenter<V extends IListView<?>> extends PagingPresenter<V> {

    /**
     * A presenter implements either pullToRefresh/pullToLoad or loadFirstPage/loadNextPage;
     * each pair hands on to the other.
     */
    public void pullToRefresh() {
        loadFirstPage();
    }

    public void pullToLoad() {
        loadNextPage();
    }

    @Override
    public void loadFirstPage() {
        pullToRefresh();
    }

    @Override
    public void loadNextPage() {
        pullToLoad();
    }
}
