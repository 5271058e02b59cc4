/*
 * Runs on every global layout of the expression panel to track the soft keyboard by the anchor
 * view's height. The first nonzero height becomes a baseline, and the flags set by show() decide
 * whether the panel appears after a 120 ms delay, stays visible or is hidden. The change listener
 * hears about both panel and keyboard state.
 */
package com.melvenix.android.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;

class ExpressionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpressionPanel panel;

    ExpressionLayoutListener(ExpressionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        // Only a layout that measures a nonzero anchor height sets the baseline; while the height
        // is still 0 the next layout tries again.
        if (panel.keyboardHeight == 0) {
            panel.keyboardHeight = panel.anchorView.getMeasuredHeight();
        }
        if (panel.keyboardHeight > 0) {
            if (panel.isKeyboardShowing()) {

                if (panel.pendingShow) {
                    panel.pendingShow = false;

                    panel.panelLayout.postDelayed(new ExpressionShowRunnable(this), 120l);
                } else if (!panel.suppressHide) {
                    if (panel.changeListener != null && !panel.isShowing()) {
                        panel.changeListener.onKeyboardChanged(false);
                    }
                } else {
                    panel.suppressHide = false;
                }

            } else {
                // A show() that made the panel visible keeps it through this one layout, and the
                // flag is consumed here.
                if (!panel.showRequested) {
                    panel.panelLayout.setVisibility(View.GONE);
                } else {
                    panel.showRequested = false;
                }
                // onChange(false) fires only when the panel is not left visible.
                if (panel.changeListener != null && panel.panelLayout.getVisibility() != View.VISIBLE) {
                    panel.changeListener.onChange(false);
                }
                if (panel.changeListener != null) {
                    panel.changeListener.onKeyboardChanged(true);
                }
            }
        }
    }
}
