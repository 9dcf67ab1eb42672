package com.quanevan.cheese.base;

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

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class MvpLifecycleTest {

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
            contentSet = findViewById(android.R.id.text1) != null;
        }
    }

    @Test
    public void streamsBoundToThePresenterEndWhenTheScreenIsDestroyed() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        assertTrue(activity.contentSet);
        ScreenPresenter presenter = activity.presenter;
        assertSame(activity, presenter.mView);

        AtomicBoolean disposed = new AtomicBoolean();
        TestObserver<Object> observer = Observable.never()
                .doOnDispose(() -> disposed.set(true))
                .compose(presenter.bindToDestroy())
                .test();
        observer.assertNotComplete();
        assertFalse(disposed.get());

        controller.pause().stop().destroy();
        observer.assertComplete();
        assertTrue(disposed.get());
        assertNull(presenter.view);
        assertNull(presenter.mView);

        // Once detached, a newly bound stream ends at once instead of outliving the screen.
        Observable.never().compose(presenter.bindToDestroy()).test().assertComplete();
    }
}
