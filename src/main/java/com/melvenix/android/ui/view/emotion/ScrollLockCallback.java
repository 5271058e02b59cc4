package com.melvenix.android.ui.view.emotion;

/**
 * Lets the emotion list stop page swipes on its host pager during a preview.
 */
public interface ScrollLockCallback {
    // called with true while an emotion preview is shown and with false when it ends
    void setScrollLocked(boolean noscroll);
}
