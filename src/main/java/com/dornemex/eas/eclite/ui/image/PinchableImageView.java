package com.dornemex.eas.eclite.ui.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that fits the view and can be pinched to zoom (up to 4 times) and dragged while
 * zoomed. canScrollBy tells a pager whether a horizontal drag still moves the image.
 */
public class PinchableImageView extends ImageView implements TouchGestureHandler.GestureListener {

	private static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();

	private final Matrix suppMatrix = new Matrix();

	private final Matrix drawMatrix = new Matrix();

	private final RectF displayRect = new RectF();

	private final TouchGestureHandler touchHandler;

	public PinchableImageView(Context context) {
		this(context, null);
	}

	public PinchableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		touchHandler = TouchGestureHandler.create(context, this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (getParent() != null) {
			// While zoomed the image keeps the drag; the pager asks canScrollBy before paging.
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		}
		return touchHandler.onTouchEvent(event);
	}

	/**
	 * Whether the image can still move when dragged by dx (negative: its right part comes into
	 * view).
	 */
	public boolean canScrollBy(int dx) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return false;
		}
		if (dx > 0) {
			return rect.left < -0.5f;
		} else if (dx < 0) {
			return rect.right > getWidth() + 0.5f;
		}
		return false;
	}

	@Override
	public void onScroll(float dx, float dy) {
		if (touchHandler.isScaleInProgress()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// A fling moves the image a tenth of a second's travel at once, kept inside its bounds.
		suppMatrix.postTranslate(-velocityX / 10f, -velocityY / 10f);
		applyMatrix();
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > 1f || scaleFactor > 1f)) {
			float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
			float factor = target / scale;
			suppMatrix.postScale(factor, factor, focusX, focusY);
			applyMatrix();
		}
	}

	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void resetMatrix() {
		Drawable d = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0
				&& d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/** Keeps the image from leaving gaps at the edges, then shows it. */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			float deltaX = 0;
			float deltaY = 0;
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			if (rect.width() <= viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
			if (rect.height() <= viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
			suppMatrix.postTranslate(deltaX, deltaY);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		Matrix matrix = new Matrix(baseMatrix);
		matrix.postConcat(suppMatrix);
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}
}
