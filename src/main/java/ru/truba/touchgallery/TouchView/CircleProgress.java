/*
 * A ProgressBar that draws its indeterminate drawable's bitmap and erases the share not yet
 * reached, so the picture fills in as a pie sweep. setProgress turns progress into a sweep angle
 * and asks for a redraw, and onDraw applies that angle.
 */
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 此类为圆形进度条效果
 */
public class CircleProgress extends ProgressBar {
	/**
	 * Start of the visible sector in Canvas degrees, where 0 is three o'clock and positive is
	 * clockwise, so -90 is the top.
	 */
	private float startAngle = -90f;
	private float mAngle = 0f;
	private final Paint mPaint = new Paint();
	private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

	public CircleProgress(Context context) {
		this(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		Drawable d = this.getIndeterminateDrawable();
		if (d == null)
			return;
		RectF rectF = new RectF(d.getBounds());
		mPaint.setXfermode(null);
		// The offscreen layer keeps the DST_OUT erase to the bitmap alone instead of clearing what
		// lies beneath the view; restore composites the layer back.
		canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// The indeterminate drawable must be a BitmapDrawable, or this cast throws
		// ClassCastException.
		canvas.drawBitmap((((BitmapDrawable) d).getBitmap()), null, rectF, mPaint);
		mPaint.setXfermode(xfermode);
		// 挖掉尚未完成的扇形部分
		canvas.drawArc(rectF, startAngle, -(360 - mAngle), true, mPaint);
		canvas.restore();
	}

	public void setStartAngle(float angle) {
		this.startAngle = angle;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Example: progress 25 of max 100 gives 90 degrees, so the erased arc sweeps -270 degrees
		// counterclockwise from startAngle and leaves a 90 degree sector clockwise from the top.
		mAngle = (((float) progress) / this.getMax()) * 360;
		invalidate();
	}

}
