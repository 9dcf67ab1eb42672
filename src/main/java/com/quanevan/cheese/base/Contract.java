package com.quanevan.cheese.base;

/**
 * The Kotlin contracts' name for the MVP view.
 */
public interface Contract {
    interface IView extends MvpContract.MvpView {
    }
}
