/*
 * Checks that MVPActivity ties its presenter to the screen's lifecycle and honours the
 * Kotlin-style hooks. layoutId and onContentViewSet stand in for the older names, bindToDestroy
 * ends bound streams when the screen is destroyed, and BasePullPresenter's paging calls reach the
 * overridden pull methods and the IListView callbacks. Each activity is built with Robolectric's
 * setup, which runs create, start and resume, so the presenter is attached before any assertion.
 */
package com.quanevan.cheese.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class MvpLifecycleTest {

    /**
     * The class has no body. It only fixes the type parameter so MVPActivity can create and attach
     * a presenter of this type.
     */
    public static class ScreenPresenter extends BasePresenter<MvpContract.MvpView> {
    }

    /**
     * A Kotlin-style screen: it overrides layoutId()/onContentViewSet() instead of
     * getLayoutId()/initData2().
     */
    public static class ScreenActivity extends MVPActivity<ScreenPresenter> {
        boolean contentSet;

        @Override
        protected int layoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onContentViewSet(Bundle savedInstanceState) {
            // This is true only if the layout returned by layoutId was already inflated when this
            // hook ran. simple_list_item_1 contains text1.
            contentSet = findViewById(android.R.id.text1) != null;
        }
    }

    @Test
    public void streamsBoundToThePresenterEndWhenTheScreenIsDestroyed() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        assertTrue(activity.contentSet);
        ScreenPresenter presenter = activity.presenter;
        // The presenter's mView is the activity instance itself.
        assertSame(activity, presenter.mView);

        AtomicBoolean disposed = new AtomicBoolean();
        // Observable.never neither completes nor errors, so any later completion or disposal can
        // only come from bindToDestroy.
        TestObserver<Object> observer = Observable.never()
                .doOnDispose(() -> disposed.set(true))
                .compose(presenter.bindToDestroy())
                .test();
        observer.assertNotComplete();
        assertFalse(disposed.get());

        // Destroy must both complete the downstream observer and dispose the upstream source. The
        // presenter must also drop both view references, so a late callback cannot reach the
        // destroyed activity.
        controller.pause().stop().destroy();
        observer.assertComplete();
        assertTrue(disposed.get());
        assertNull(presenter.view);
        assertNull(presenter.mView);

        // Once detached, a newly bound stream ends at once instead of outliving the screen.
        Observable.never().compose(presenter.bindToDestroy()).test().assertComplete();
    }

    /**
     * A Kotlin-style paging presenter: it implements pullToRefresh/pullToLoad and calls the
     * PagedView names on its view.
     */
    public static class PagesPresenter extends BasePullPresenter<IListView<String>> {
        @Override
        public void pullToRefresh() {
            // The expected list below records start, then refreshed [a, b], then load failed
            // offline. These PagedView calls, together with the base presenter's paging methods,
            // must map onto the IListView callbacks in that order.
            mView.finishRefreshing();
            mView.showRefreshData(Arrays.asList("a", "b"));
        }

        @Override
        public void pullToLoad() {
            mView.showMoreError(new IllegalStateException("offline"));
        }
    }

    public static class PagesActivity extends MVPActivity<PagesPresenter> implements IListView<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int layoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void startRefresh() {
            calls.add("start");
        }

        @Override
        public void onRefreshSuccess(List<String> data) {
            calls.add("refreshed " + data);
        }

        @Override
        public void onRefreshFailure(Throwable throwable) {
            calls.add("refresh failed");
        }

        @Override
        public void onLoadSuccess(List<String> data) {
            calls.add("loaded " + data);
        }

        @Override
        public void onLoadFailure(Throwable throwable) {
            calls.add("load failed " + throwable.getMessage());
        }
    }

    @Test
    public void pagingCallsReachTheKotlinNamesOfScreenAndPresenter() {
        PagesActivity activity = Robolectric.buildActivity(PagesActivity.class).setup().get();
        // loadFirstPage and loadNextPage are the base presenter's entry points. The assertion
        // shows each one reaches the overridden pull method, that the refresh data arrives as [a,
        // b], and that the load error keeps its message.
        activity.presenter.loadFirstPage();
        activity.presenter.loadNextPage();
        assertEquals(Arrays.asList("start", "refreshed [a, b]", "load failed offline"), activity.calls);
    }
}
