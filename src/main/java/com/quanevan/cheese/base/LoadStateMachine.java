/*
 * Guards loadData with a state value, so a load only starts from IDLE, or from PENDING when
 * forced.
 */
package com.quanevan.cheese.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class LoadStateMachine {
    public volatile int state = LoadState.IDLE;

    public final void tryLoad(boolean forced) {
        // IDLE calls loadData without changing state, so loadData must set it. PENDING with forced
        // true becomes LOADING and calls onRetry; PENDING without forced does nothing, and so do
        // LOADING and SUCCESS.
        switch (state) {
            case LoadState.PENDING:
                if (forced) {
                    state = LoadState.LOADING;
                    onRetry();
                }
                break;
            case LoadState.IDLE:
                loadData();
                break;
            default:
                break;
        }
    }

    public void onRetry() {
        loadData();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadState {
        /**
         * idle
         */
        int IDLE = 0;
        /**
         * loading
         */
        int LOADING = 1;
        /**
         * success
         */
        int SUCCESS = 2;
        /**
         * pending for retry
         */
        int PENDING = 3;
    }

    public abstract void loadData();
}
