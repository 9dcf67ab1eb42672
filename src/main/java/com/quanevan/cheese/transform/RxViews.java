/*
 * Turns Android view callbacks into RxJava Observables. Clicks, long clicks and text changes
 * arrive as marker events that carry no data, text arrives as strings, and clicks can be counted
 * in bursts. Each observable installs its listener on subscribe, from the main thread only, and
 * passes the observer a MainThreadDisposable whose onDispose removes that listener on the main
 * thread. Subscribing from another thread gives an immediate IllegalStateException error instead.
 */
package com.quanevan.cheese.transform;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.cheese.utils.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Timed;

import java.util.concurrent.TimeUnit;

final public class RxViews {

    /**
     * Throws so that the class cannot be instantiated, even through reflection.
     */
    private RxViews() {
        throw new IllegalStateException();
    }

    /**
     * Uses setOnClickListener, so each subscription replaces whatever click listener the view had,
     * including that of an earlier subscription.
     */
    public static Observable<Object> clicks(@NonNull View view) {
        return new ClickObservable(view);
    }

    /**
     * Like clicks, this replaces the view's existing long-click listener.
     */
    public static Observable<Object> longClicks(@NonNull View view) {
        return new LongClickObservable(view);
    }

    /**
     * Emits on every onTextChanged call, which includes text changed from code by setText.
     */
    public static Observable<Object> textChanges(@NonNull EditText editText) {
        return new TextChangeObservable(editText);
    }

    /**
     * Passes on a string only after a full second with no newer one. For example, typing a, ab and
     * abc within a second delivers only "abc". debounce runs on the computation scheduler, so
     * items arrive off the main thread.
     */
    public static Observable<String> debouncedTextChanges(@NonNull EditText editText) {
        return new TextObservable(editText)
                .debounce(1, TimeUnit.SECONDS);
    }

    /**
     * windows is the gap in milliseconds allowed between consecutive clicks.
     */
    public static Observable<Integer> clickCounts(@NonNull View view, long windows) {
        return RxViews.countClicks(new ClickObservable(view), windows);
    }

    /**
     * Emits a running count for each click. With a 500 ms window and clicks at 0, 300, 700 and
     * 1400 ms, the counts are 1, 2 and 3, because each gap is at most 500, and then 1, because 700
     * > 500. The gap is measured from the previous click, not the first.
     */
    public static <T> Observable<Integer> countClicks(@NonNull Observable<T> source, final long windowTimeMillis) {
        return source.map(new Function<T, Integer>() {
            @Override
            public Integer apply(T t) throws Exception {
                return 1;
            }
        }).timestamp().scan(new BiFunction<Timed<Integer>, Timed<Integer>, Timed<Integer>>() {
            @Override
            public Timed<Integer> apply(Timed<Integer> accumulator, Timed<Integer> current) throws Exception {
                // The new Timed always takes the current click's time, so the next comparison is
                // against this click.
                return current.time() - accumulator.time() > windowTimeMillis ?
                        new Timed<>(1, current.time(), TimeUnit.MILLISECONDS)
                        : new Timed<>(accumulator.value() + 1, current.time(), TimeUnit.MILLISECONDS);
            }
        }).map(new Function<Timed<Integer>, Integer>() {
            @Override
            public Integer apply(Timed<Integer> timed) throws Exception {
                return timed.value();
            }
        });

    }

    private static final class ClickObservable extends Observable<Object> {

        private final View view;

        ClickObservable(@NonNull View view) {
            this.view = view;
        }

        @Override
        protected void subscribeActual(Observer<? super Object> observer) {

            // onSubscribe must come before onError under the Observer contract, so an empty
            // disposable is supplied first.
            if (!LifecycleHelper.checkMainThread()) {
                observer.onSubscribe(Disposables.empty());
                observer.onError(new IllegalStateException(
                        "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
                return;
            }

            class DisposableClickListener extends MainThreadDisposable implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // Guards against events that come after disposal but before the listener has
                    // been removed on the main thread.
                    if (!isDisposed()) {
                        observer.onNext(SENTINEL);
                    }
                }

                @Override
                protected void onDispose() {
                    // Clears the view's listener even if something else has set one since this
                    // subscription.
                    view.setOnClickListener(null);
                }
            }

            DisposableClickListener listener = new DisposableClickListener();
            view.setOnClickListener(listener);
            observer.onSubscribe(listener);

        }
    }

    private static final class LongClickObservable extends Observable<Object> {

        private final View view;

        LongClickObservable(@NonNull View view) {
            this.view = view;
        }

        @Override
        protected void subscribeActual(Observer<? super Object> observer) {

            if (!LifecycleHelper.checkMainThread()) {
                observer.onSubscribe(Disposables.empty());
                observer.onError(new IllegalStateException(
                        "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
                return;
            }

            class DisposableClickListener extends MainThreadDisposable implements View.OnLongClickListener {

                @Override
                public boolean onLongClick(View v) {
                    if (!isDisposed()) {
                        observer.onNext(SENTINEL);
                    }
                    // Returning false leaves the long click unconsumed, so the view's normal
                    // handling, such as a following click, still happens.
                    return false;
                }

                @Override
                protected void onDispose() {
                    view.setOnLongClickListener(null);
                }
            }

            DisposableClickListener listener = new DisposableClickListener();
            view.setOnLongClickListener(listener);
            observer.onSubscribe(listener);
        }
    }

    private static final class TextChangeObservable extends Observable<Object> {

        private final EditText editText;

        TextChangeObservable(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        protected void subscribeActual(Observer<? super Object> observer) {

            if (!LifecycleHelper.checkMainThread()) {
                observer.onSubscribe(Disposables.empty());
                observer.onError(new IllegalStateException(
                        "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
                return;
            }

            class TextWatcherDisposable extends MainThreadDisposable {
                private TextWatcher textWatcher;

                TextWatcherDisposable() {
                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (!isDisposed()) {
                                observer.onNext(SENTINEL);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };

                    // The watcher is registered in the constructor, so it is already live before
                    // the observer receives the disposable.
                    editText.addTextChangedListener(textWatcher);
                }

                @Override
                protected void onDispose() {
                    editText.removeTextChangedListener(textWatcher);
                    // Dropping the reference frees the anonymous watcher, which holds the
                    // observer.
                    textWatcher = null;
                }

            }

            TextWatcherDisposable watcherDisposable = new TextWatcherDisposable();
            observer.onSubscribe(watcherDisposable);
        }
    }

    private static final class TextObservable extends Observable<String> {

        private final EditText editText;

        TextObservable(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        protected void subscribeActual(Observer<? super String> observer) {

            if (!LifecycleHelper.checkMainThread()) {
                observer.onSubscribe(Disposables.empty());
                observer.onError(new IllegalStateException(
                        "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
                return;
            }

            class TextChangeDisposable extends MainThreadDisposable {

                private TextWatcher textWatcher;

                private TextView.OnEditorActionListener editorActionListener;

                TextChangeDisposable() {
                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (!isDisposed()) {
                                observer.onNext(s.toString());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };

                    editorActionListener = new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            /**
                             * android:imeOptions  也能设置
                             */
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                // The search action clears focus, hides the soft keyboard and
                                // emits the full current text, even if the same text was already
                                // emitted.
                                editText.clearFocus();
                                KeyboardUtils.hideSoftInput(editText, true);
                                if (!isDisposed()) {
                                    observer.onNext(editText.getText().toString());
                                }
                            }
                            // Returning false leaves the action unconsumed, so the editor's
                            // default handling still runs.
                            return false;
                        }
                    };

                    // These settings change the EditText itself and are not undone on dispose: the
                    // IME shows a search action and input becomes plain text.
                    editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    editText.addTextChangedListener(textWatcher);
                    editText.setOnEditorActionListener(editorActionListener);
                }

                @Override
                protected void onDispose() {
                    editText.removeTextChangedListener(textWatcher);
                    // Removes the editor listener by setting null, which also clears any listener
                    // set since.
                    editText.setOnEditorActionListener(null);
                    textWatcher = null;
                    editorActionListener = null;
                }

            }

            TextChangeDisposable watcherDisposable = new TextChangeDisposable();
            observer.onSubscribe(watcherDisposable);
        }
    }

    /**
     * Shared marker object sent for every click and text change; only its arrival matters.
     */
    private static final Object SENTINEL = new Object();

}
