package com.dornemex.eas.eclite.ui.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 根据系统版本使用 不同的策略来处理触控事件。
 * 
 * 
 */
public abstract class TouchGestureHandler {

	/**
	 * Used from FROYO on. Every event goes to the scale detector first and then to pointer
	 * tracking, so pinch and drag are read from the same stream.
	 */
	@TargetApi(8)
	private static class ScaleGestureHandler extends PointerTrackingHandler {
		private final ScaleGestureDetector scaleDetector;
		/**
		 * Field initializers run before the constructor body, so this listener is already set when
		 * the detector is built below.
		 */
		private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureCallback(
				this);

		public ScaleGestureHandler(Context context) {
			super(context);
			scaleDetector = new ScaleGestureDetector(context, mScaleListener);
		}

		@Override
		public boolean isScaleInProgress() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// The detector's return value is ignored. The result always comes from the superclass,
			// which returns true.
			scaleDetector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		}
	}

	@TargetApi(5)
	private static class PointerTrackingHandler extends VelocityTouchHandler {
		/**
		 * -1 means no pointer is down.
		 */
		private int mActivePointerId = -1;
		private int activePointerIndex = 0;

		public PointerTrackingHandler(Context context) {
			super(context);
		}

		@Override
		float getEventX(MotionEvent motionEvent) {
			// An out-of-range index, such as the -1 that findPointerIndex gives for an unknown id,
			// falls back to the first pointer's X.
			try {
				return motionEvent.getX(activePointerIndex);
			} catch (Exception e) {
				return motionEvent.getX();
			}
		}

		@Override
		float getEventY(MotionEvent motionEvent) {
			try {
				return motionEvent.getY(activePointerIndex);
			} catch (Exception e) {
				return motionEvent.getY();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent motionEvent) {
			// Let each pointer track in turn. If the active pointer goes up, the
			// other will take over seamlessly.
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = motionEvent.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mActivePointerId = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The pointer index of a POINTER_UP is packed into the action bits.
				int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pointerId = motionEvent.getPointerId(pointerIndex);
				if (pointerId == mActivePointerId) {
					// Active pointer up, take another one
					final int newActivePointerIndex = pointerIndex == 0 ? 1 : 0;
					mActivePointerId = motionEvent.getPointerId(newActivePointerIndex);
					lastX = motionEvent.getX(newActivePointerIndex);
					lastY = motionEvent.getY(newActivePointerIndex);
				}
				break;
			}
			// This is recomputed on every event. With no active pointer it looks up pointer id 0
			// instead.
			activePointerIndex = motionEvent.findPointerIndex(mActivePointerId != -1 ? mActivePointerId : 0);
			return super.onTouchEvent(motionEvent);
		}
	}

	/**
	 * Used alone below ECLAIR. A drag starts only after touch slop, and on release a fling is
	 * reported if the velocity reaches the system minimum.
	 */
	private static class VelocityTouchHandler extends TouchGestureHandler {
		final float minFlingVelocity;
		final float touchSlop;
		float lastX;
		float lastY;
		private VelocityTracker mVelocityTracker;
		private boolean isDragging;

		public VelocityTouchHandler(Context context) {
			final ViewConfiguration configuration = ViewConfiguration.get(context);
			minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
			touchSlop = configuration.getScaledTouchSlop();
		}

		@Override
		public boolean isScaleInProgress() {
			// Never true in base touch implementation
			return false;
		}

		float getEventX(MotionEvent motionEvent) {
			return motionEvent.getX();
		}

		float getEventY(MotionEvent motionEvent) {
			return motionEvent.getY();
		}

		@Override
		public boolean onTouchEvent(MotionEvent motionEvent) {
			// The action is not masked here, so multi-pointer actions that carry index bits match
			// no case. Pointer switching happens in the subclass.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Obtain a new velocity tracker
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(motionEvent);
				lastX = getEventX(motionEvent);
				lastY = getEventY(motionEvent);
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE: {
				final float x = getEventX(motionEvent);
				final float y = getEventY(motionEvent);
				final float dx = x - lastX;
				final float dy = y - lastY;

				if (!isDragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					listener.onScroll(dx, dy);
					lastX = x;
					lastY = y;

					// Track the velocity
					if (mVelocityTracker != null) {
						mVelocityTracker.addMovement(motionEvent);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				// Recycle Velocity Tracker
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_UP:
				if (isDragging) {
					if (mVelocityTracker != null) {
						lastX = getEventX(motionEvent);
						lastY = getEventY(motionEvent);

						// Compute velocity in pixels per second
						mVelocityTracker.addMovement(motionEvent);
						// A unit of 1000 gives velocities in pixels per second.
						mVelocityTracker.computeCurrentVelocity(1000);

						final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();

						// If the velocity is greater than minVelocity, call
						// listener
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							// The velocities are negated, as GestureListener.onFling documents.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				// Recycle Velocity Tracker
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;
				}
				break;
			}
			// The event is always consumed, whatever its action.
			return true;
		}
	}

	public static interface GestureListener {
		/**
		 * User has a fling.
		 * 
		 * @param startX
		 *            - Xpixel position on screen where fling originated
		 * 
		 * @param startY
		 *            - Ypixel position on screen where fling originated
		 * 
		 * @param velocityX
		 *            - negated speed in pixels per second along the X axis
		 * 
		 * @param velocityY
		 *            - negated speed in pixels per second along the Y axis
		 */
		public void onFling(float startX, float startY, float velocityX, float velocityY);

		/**
		 * User has moved the object.
		 * 
		 * @param dx
		 *            - The change in the x axis in pixels since the last
		 *            notification. This can be negative.
		 * 
		 * @param dy
		 *            - The change in the y axis in pixels since the last
		 *            notification. This can be negative.
		 */
		public void onScroll(float dx, float dy);

		/**
		 * User has performed a scaling action.
		 */
		public void onScale(float scaleFactor, float focusX, float focusY);
	}

	/**
	 * API below 5 gets VelocityTouchHandler, 5 to 7 gets PointerTrackingHandler, and 8 and up gets
	 * ScaleGestureHandler. A null listener throws NullPointerException on the first drag.
	 */
	public static TouchGestureHandler create(Context context, GestureListener listener) {
		final TouchGestureHandler touchHandler;
		final int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
			touchHandler = new VelocityTouchHandler(context);
		} else if (sdkVersion < Build.VERSION_CODES.FROYO) {
			touchHandler = new PointerTrackingHandler(context);
		} else {
			touchHandler = new ScaleGestureHandler(context);
		}
		touchHandler.listener = listener;
		return touchHandler;
	}

	GestureListener listener;

	public abstract boolean onTouchEvent(MotionEvent motionEvent);

	public abstract boolean isScaleInProgress();
}
