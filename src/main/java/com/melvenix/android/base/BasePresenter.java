package com.melvenix.android.base;

/**
 * Presenter side of a screen contract; start loads the first data once the view is bound.
 */
public interface BasePresenter {

    void start();
}
