package com.melvenix.android.base;

/**
 * View side of a screen contract; the presenter hands itself over through setPresenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
