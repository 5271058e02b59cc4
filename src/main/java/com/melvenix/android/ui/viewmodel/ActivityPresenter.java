/*
 * Abstract base for presenters that an activity drives through view-ready, view-destroyed and
 * activity-result callbacks.
 */
package com.melvenix.android.ui.viewmodel;

import android.content.Intent;

public abstract class ActivityPresenter {

    public abstract void onViewReady();

    public abstract void onViewDestroyed();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
