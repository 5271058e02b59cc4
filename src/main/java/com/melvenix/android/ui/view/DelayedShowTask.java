/*
 * Runs after PanelLayoutListener's delay and shows the panel in its stored mode, then reports it
 * shown. Setting suppressChange first makes the next layout pass clear the flag instead of
 * reporting a keyboard change.
 */
package com.melvenix.android.ui.view;

class DelayedShowTask implements Runnable {
	final PanelLayoutListener parent;

	DelayedShowTask(PanelLayoutListener listener) {
		this.parent = listener;
	}

	@Override
	public void run() {
		parent.panel.suppressChange = true;
		parent.panel.showMode(parent.panel.panelMode);
		if (parent.panel.visibilityCallback != null) {
			parent.panel.visibilityCallback.onChange(true);
			parent.panel.visibilityCallback.onKeyboardChanged(true);
		}
	}
}
