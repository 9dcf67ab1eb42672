/*
 * Chains steps that each run on either the Android main looper or a private background
 * HandlerThread, handing each step's result to the next. Every then, accept or supply call creates
 * a downstream chain that shares the same cancel token. It also registers a Handler callback on
 * the current chain. That callback is posted at once if a value is already present, and otherwise
 * stored until complete supplies one. When the callback runs it reads this chain's value and
 * computes a result, then completes the downstream chain, which posts its own waiting callback.
 */
package com.quanevan.cheese.utils;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

@androidx.annotation.RequiresApi(api = 24)
public class AsyncChain<T> {

    private static final String TAG = "Handler";
    /**
     * Set by the constructor or by complete; a non-null value is what lets newly attached steps
     * post immediately.
     */
    private T value;
    /**
     * Created lazily by post in WORK mode and quit by releaseWorker once the callback has run.
     */
    private HandlerThread workerThread;
    /**
     * Holds only one waiting step, so attaching a second step before a value arrives replaces the
     * first.
     */
    private Callback pendingCallback;
    /**
     * Shared by every chain derived from the same forUi or forWork root, so cancelling any link
     * stops the whole chain.
     */
    private final CancelToken cancelToken;
    private ThreadMode2 mode;


    private AsyncChain(T value, ThreadMode2 mode, CancelToken cancelToken) {
        this.value = value;
        this.mode = mode;
        this.cancelToken = cancelToken;
    }

    public static <V> AsyncChain<V> forUi(V v) {
        return new AsyncChain<>(v, ThreadMode2.UI, new CancelToken());
    }

    public static <V> AsyncChain<V> forWork(V v) {
        return new AsyncChain<>(v, ThreadMode2.WORK, new CancelToken());
    }

    public AsyncChain<T> setMode(ThreadMode2 threadMode) {
        this.mode = threadMode;
        return this;
    }

    /**
     * The default handler prints the exception and yields null; because complete ignores null, a
     * failed step ends the chain there.
     */
    public <V> AsyncChain<V> then(Function<T, V> function) {
        return then(function, e -> {
            e.printStackTrace();
            return null;
        });
    }

    public <V> AsyncChain<V> then(Function<T, V> function, Function<Throwable, ? extends V> alternative) {
        Objects.requireNonNull(function);
        Objects.requireNonNull(alternative);

        // The downstream chain inherits the mode; anything other than WORK, including a null set
        // through setMode, becomes UI.
        ThreadMode2 mode = this.mode == ThreadMode2.WORK ? ThreadMode2.WORK : ThreadMode2.UI;
        AsyncChain<V> downstream = new AsyncChain<>(null, mode, this.cancelToken);
        Callback callback = new FunctionCallback<>(downstream,
                v -> {
                    // Exceptions from the function become the alternative's result instead of
                    // escaping onto the looper thread.
                    try {
                        return function.apply(v);
                    } catch (Exception e) {
                        return alternative.apply(e);
                    }
                });

        // Locked together with complete, so a value arriving between the check and the store
        // cannot leave the callback waiting forever.
        synchronized (this) {
            if (this.value != null) {
                post(callback);
            } else {
                pendingCallback = callback;
            }
        }

        return downstream;
    }


    public AsyncChain<Void> accept(Consumer<T> consumer) {
        return accept(consumer, e -> {
            e.printStackTrace();
            return null;
        });
    }

    public AsyncChain<Void> accept(Consumer<T> consumer, Function<Throwable, ? extends Void> alternative) {
        Objects.requireNonNull(consumer);
        Objects.requireNonNull(alternative);

        ThreadMode2 mode = this.mode == ThreadMode2.WORK ? ThreadMode2.WORK : ThreadMode2.UI;
        AsyncChain<Void> downstream = new AsyncChain<>(null, mode, this.cancelToken);
        Callback callback = new ConsumerCallback(downstream,
                v -> {
                    try {
                        consumer.accept(v);
                    } catch (Exception e) {
                        alternative.apply(e);
                    }
                });

        synchronized (this) {
            if (this.value != null) {
                post(callback);
            } else {
                pendingCallback = callback;
            }
        }

        return downstream;
    }

    /**
     * 独立的代码块
     */
    public <V> AsyncChain<V> supply(Supplier<V> supplier) {
        return supply(supplier, e -> {
            e.printStackTrace();
            return null;
        });
    }

    /**
     * 独立的代码块
     */
    public <V> AsyncChain<V> supply(Supplier<V> supplier, Function<Throwable, ? extends V> alternative) {
        Objects.requireNonNull(supplier);
        Objects.requireNonNull(alternative);

        ThreadMode2 mode = this.mode == ThreadMode2.WORK ? ThreadMode2.WORK : ThreadMode2.UI;
        AsyncChain<V> downstream = new AsyncChain<>(null, mode, this.cancelToken);
        // The supplier ignores this chain's value but is still posted only once that value exists,
        // so it runs an independent block after the previous step.
        Callback callback = new SupplierCallback<>(downstream,
                () -> {
                    try {
                        return supplier.get();
                    } catch (Exception e) {
                        return alternative.apply(e);
                    }
                });

        synchronized (this) {
            if (this.value != null) {
                post(callback);
            } else {
                pendingCallback = callback;
            }
        }

        return downstream;
    }


    /**
     * A step already running still finishes, but complete discards its result and later callbacks
     * skip their work.
     */
    public void cancel() {
        this.cancelToken.cancelled = true;
    }

    /**
     * Null values and cancelled chains are ignored. Calling again with another value overwrites
     * value and posts the same pending callback again.
     */
    public synchronized void complete(T t) {
        if (cancelToken.cancelled || t == null) {
            return;
        }
        this.value = t;

        if (pendingCallback != null) {
            post(pendingCallback);
        }
    }


    /**
     * Runs on the looper chosen by post, reads the enclosing chain's value, applies the function
     * and completes the downstream chain.
     */
    private class FunctionCallback<V> implements Callback {

        private AsyncChain<V> downstream;
        private Function<T, V> function;

        FunctionCallback(AsyncChain<V> d, Function<T, V> f) {
            this.downstream = d;
            this.function = f;
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.i(TAG, Thread.currentThread().getName());

            // Even when cancelled the worker is still released, quitting the background thread.
            if (!cancelToken.cancelled) {
                V v = function.apply(value);
                downstream.complete(v);
            }
            releaseWorker();
            // Returning true marks the message handled, so the Handler's own handleMessage is not
            // called.
            return true;
        }
    }


    private class ConsumerCallback implements Callback {

        private AsyncChain<Void> downstream;
        private Consumer<T> consumer;

        ConsumerCallback(AsyncChain<Void> d, Consumer<T> c) {
            this.downstream = d;
            this.consumer = c;
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.i(TAG, Thread.currentThread().getName());

            if (!cancelToken.cancelled) {
                consumer.accept(value);
                downstream.complete(null);
            }
            releaseWorker();
            return true;
        }
    }


    private class SupplierCallback<V> implements Callback {

        private AsyncChain<V> downstream;
        private Supplier<V> supplier;

        SupplierCallback(AsyncChain<V> d, Supplier<V> s) {
            this.downstream = d;
            this.supplier = s;
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.i(TAG, Thread.currentThread().getName());

            if (!cancelToken.cancelled) {
                V v = supplier.get();
                downstream.complete(v);
            }
            releaseWorker();
            return true;
        }
    }

    private void releaseWorker() {
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.quit();
            workerThread = null;
        }
    }

    /**
     * In WORK mode the HandlerThread must be started before getLooper is called, because its
     * looper exists only once the thread runs.
     */
    private void post(Callback callback) {
        if (mode == ThreadMode2.WORK && workerThread == null) {
            Log.i(TAG, "启动工作线程");

            workerThread = new HandlerThread("asyncHandler");
            workerThread.start();
        }

        Handler handler = new Handler(mode == ThreadMode2.UI ? Looper.getMainLooper() : workerThread.getLooper(), callback);

        // An empty message is enough, because the Handler routes it to the callback given in its
        // constructor.
        Message m = new Message();
        m.setTarget(handler);
        m.sendToTarget();
    }


    /**
     * volatile, so a cancel from one thread is seen by callbacks on the main or worker thread.
     */
    private static class CancelToken {
        private volatile boolean cancelled;
    }

}
