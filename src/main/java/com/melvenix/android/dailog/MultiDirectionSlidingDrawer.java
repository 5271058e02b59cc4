package com.melvenix.android.dailog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A drawer that slides its content in from the top and back. It starts closed, with the content
 * hidden; the listeners hear of it once an open or close has finished.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {

	public interface DrawerOpenListener {
		void onDrawerOpened();
	}

	public interface DrawerCloseListener {
		void onDrawerClosed();
	}

	private static final int ANIMATION_DURATION = 250;

	private DrawerOpenListener openListener;
	private DrawerCloseListener closeListener;
	private boolean expanded = false;
	private boolean animating = false;

	public MultiDirectionSlidingDrawer(Context context) {
		this(context, null);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (!expanded) {
			child.setVisibility(View.GONE);
		}
	}

	public void setOnDrawerOpenListener(DrawerOpenListener listener) {
		this.openListener = listener;
	}

	public void setOnDrawerCloseListener(DrawerCloseListener listener) {
		this.closeListener = listener;
	}

	private void setContentVisibility(int visibility) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(visibility);
		}
	}

	/**
	 * Slides the content in from above. Nothing happens while it is open or moving.
	 */
	public void animateOpen() {
		if (expanded || animating) {
			return;
		}
		expanded = true;
		animating = true;
		setContentVisibility(View.VISIBLE);
		measure(MeasureSpec.makeMeasureSpec(getWidthForMeasure(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setTranslationY(-getMeasuredHeight());
		animate().translationY(0).setDuration(ANIMATION_DURATION)
				.setInterpolator(new DecelerateInterpolator())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						animating = false;
						if (openListener != null) {
							openListener.onDrawerOpened();
						}
					}
				}).start();
	}

	/**
	 * Slides the content back up and hides it. Nothing happens while it is closed or moving.
	 */
	public void animateClose() {
		if (!expanded || animating) {
			return;
		}
		animating = true;
		animate().translationY(-getHeight()).setDuration(ANIMATION_DURATION)
				.setInterpolator(new DecelerateInterpolator())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						animating = false;
						expanded = false;
						setContentVisibility(View.GONE);
						setTranslationY(0);
						if (closeListener != null) {
							closeListener.onDrawerClosed();
						}
					}
				}).start();
	}

	public void animateToggle() {
		if (expanded) {
			animateClose();
		} else {
			animateOpen();
		}
	}

	private int getWidthForMeasure() {
		if (getWidth() > 0) {
			return getWidth();
		}
		ViewGroup parent = (ViewGroup) getParent();
		return parent != null ? parent.getWidth() : 0;
	}
}
