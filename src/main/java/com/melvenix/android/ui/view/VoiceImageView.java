/*
 * An ImageView that draws a fixed recording bitmap over its own content, cut off at the bottom so
 * that only a top fraction shows; setPercentage sets that fraction.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvenix.client.R;

public class VoiceImageView extends ImageView{
	private Bitmap mBitmap;
	
	private Paint mPaint;
	
	private Rect bounds;
	
	/**
	 * Percent of the bitmap height to draw; it starts at 100, so the full image shows.
	 */
	private float percentage=100f;
	
	public VoiceImageView(Context context) {
		super(context);
		init();
	}

	public VoiceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public VoiceImageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init();
	}
	
	/**
	 * The drawable must be a BitmapDrawable or the cast throws. bounds starts as the full bitmap,
	 * and only its bottom edge changes later.
	 */
	private void init(){
		Drawable dr=getResources().getDrawable(R.drawable.dm_img_record3_normal);
		BitmapDrawable bd=(BitmapDrawable)dr;
		mBitmap=bd.getBitmap();
		mPaint=new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setFilterBitmap(true);
		bounds=new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Using the same rect as source and destination draws the visible part unscaled at the
		// view's top-left. For example, a 200 px tall bitmap with percentage 70 draws its top 140
		// px.
		bounds.bottom=(int) (mBitmap.getHeight()*percentage/100);
		canvas.drawBitmap(mBitmap, bounds, bounds, mPaint);
	}
	
	/**
	 * Inverts the input: p 30 leaves 70 percent of the bitmap drawn, and p 0 draws all of it.
	 * invalidate schedules the redraw.
	 */
	public void setPercentage(float p){
		percentage=100-p;
		invalidate();
	}
	
}
