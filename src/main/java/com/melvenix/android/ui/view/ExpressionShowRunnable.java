/*
 * Delayed half of a deferred show(): it sets suppressHide so the next keyboard-showing layout
 * reports nothing, makes the panel visible, and tells the listener both the panel and the keyboard
 * state.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class ExpressionShowRunnable implements Runnable {
    final ExpressionLayoutListener owner;

    ExpressionShowRunnable(ExpressionLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.panel.suppressHide = true;
        owner.panel.panelLayout.setVisibility(View.VISIBLE);
        if (owner.panel.changeListener != null) {
            owner.panel.changeListener.onChange(true);
            owner.panel.changeListener.onKeyboardChanged(true);
        }
    }
}
