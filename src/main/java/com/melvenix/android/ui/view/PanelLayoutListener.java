/*
 * Tracks the soft keyboard for SessionFunctionPanel on each layout pass by comparing the anchor
 * view's height with the first height recorded. While the two stay close, it starts a pending show
 * after 120 ms or reports keyboard changes. Once they differ, it hides the panel and notifies the
 * callback.
 */
package com.melvenix.android.ui.view;

import android.view.ViewTreeObserver;

class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SessionFunctionPanel panel;

	PanelLayoutListener(SessionFunctionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onGlobalLayout() {
		// Recorded only once; a measured height of 0 leaves it unset, so the next pass tries
		// again.
		if (panel.keyboardHeight == 0) {
			panel.keyboardHeight = panel.anchorView.getMeasuredHeight();
		}

		if (panel.keyboardHeight > 0) {
			if (panel.isKeyboardShown()) {
				if (panel.pendingShow) {
					panel.pendingShow = false;
					// show the panel after a short delay
					panel.panelLayout.postDelayed(new DelayedShowTask(this),
							120);
				} else {
					if (!panel.suppressChange) {
						if (panel.visibilityCallback != null
								&& (!panel.isShowing())) {
							panel.visibilityCallback.onKeyboardChanged(false);
						}
					} else {
						panel.suppressChange = false;
					}

				}
			} else {
				panel.hidePanel();
				if (panel.visibilityCallback != null)
					panel.visibilityCallback.onChange(false);
				if (panel.visibilityCallback != null)
					panel.visibilityCallback.onKeyboardChanged(true);
			}
		}
	}
}
