/*
 * Slides a view in or out of a LinearLayout by animating its bottom margin between zero and minus
 * the view's height. The constructor records the starting margin and visibility and makes the view
 * visible. applyTransformation then sets the margin on each frame and, on the last frame, sets the
 * end value and hides the view if it started visible.
 */
package com.melvenix.android.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class BottomMarginAnimation extends Animation {

	public interface AnimationEndListener {
		public void onAnimationEnd();
	}

	private View view;
	private boolean wasVisible = false;
	private int startBottomMargin;
	private int endBottomMargin;
	private LinearLayout.LayoutParams layoutParams;
	private boolean finished = false;

	public BottomMarginAnimation(View view, int duration,
			AnimationEndListener listener) {
		setDuration(duration);

		this.view = view;
		// The cast requires the view to already carry LinearLayout.LayoutParams.
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		wasVisible = (view.getVisibility() == View.VISIBLE);
		startBottomMargin = layoutParams.bottomMargin;
		// Example: margin 0 and height 120 give an end of -120 (collapse); margin -120 gives an
		// end of 0 (expand).
		endBottomMargin = (startBottomMargin == 0) ? -view.getHeight() : 0;
		view.setVisibility(View.VISIBLE);
		setAnimationListener(new AnimationEndAdapter(this, listener));
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);

		if (interpolatedTime < 1.0f) {
			layoutParams.bottomMargin = startBottomMargin
					+ (int) ((endBottomMargin - startBottomMargin) * interpolatedTime);
			view.requestLayout();
		} else if (!finished) {
			layoutParams.bottomMargin = endBottomMargin;
			view.requestLayout();
			if (wasVisible) {
				view.setVisibility(View.GONE);
			}
			// This flag stops the final step from running again if the animation is applied once
			// more at time 1.0.
			finished = true;
		}
	}

}
