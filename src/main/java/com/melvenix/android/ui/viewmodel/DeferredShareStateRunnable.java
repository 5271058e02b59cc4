/*
 * Carries a share-state update to the UI thread. VoiceMeetingPresenter.setShareState posts it off
 * the main thread, and run forwards the saved values.
 */
package com.melvenix.android.ui.viewmodel;

class DeferredShareStateRunnable implements Runnable {

	final VoiceMeetingPresenter presenter;
	final boolean hostMode;
	final String tipText;

	DeferredShareStateRunnable(VoiceMeetingPresenter presenter, boolean hostMode, String tipText) {
		this.presenter = presenter;
		this.hostMode = hostMode;
		this.tipText = tipText;
	}

	@Override
	public void run() {
		presenter.updateShareState(hostMode, tipText);
	}

}
