/*
 * Shows or hides an anchor view, either at once or by posting an animation task to a handler, and
 * keeps a flag for the state last asked for.
 */
package com.melvenix.android.ui.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public class DelayedVisibility {

	private Handler mHandler;

	Animation showAnimation;
	Animation hideAnimation;
	View anchorView;

	private boolean showing = false;
	Runnable showRunnable;
	Runnable hideRunnable;

	public void show(boolean animate) {

		// The flag changes as soon as an animated change is asked for, so a repeat call made
		// before the posted task runs does nothing.
		if (!showing) {
			if (!animate) {
				anchorView.setVisibility(View.VISIBLE);
				showing = true;
				return;
			}
			if (showRunnable == null) {

				showRunnable = new ShowAnimationTask(this);

			}

			// Removing before posting keeps at most one pending show task. The task object is made
			// once and then reused.
			mHandler.removeCallbacks(showRunnable);
				mHandler.post(showRunnable);
		}
		showing = true;
	}

	public void hide(boolean animate) {

		if (showing) {

			if (!animate) {
				anchorView.setVisibility(View.GONE);
				showing = false;
				return;
			}
			if (hideRunnable == null) {

				hideRunnable = new HideAnimationTask(this);
			}
			// If the view is currently showing, replace the current runnable
			// with the latest runnable

			mHandler.removeCallbacks(hideRunnable);

				mHandler.post(hideRunnable);
		}
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}

}
