package com.melvenix.android.ui.view;

/**
 * The screen a shared intent is forwarded from, as ShareIntentPresenter drives it.
 */
public interface ForwardCallback {

    /**
     * The shared content has been read from the intent; ready tells whether there is something
     * to forward.
     */
    void onShareDataReady(boolean ready);
}
