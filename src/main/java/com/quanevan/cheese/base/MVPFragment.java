package com.quanevan.cheese.base;

/**
 * BaseMvpFragment under the name the Kotlin fragments use; they override layoutId().
 */
public abstract class MVPFragment<P extends BasePresenter> extends BaseMvpFragment<P> {
}
