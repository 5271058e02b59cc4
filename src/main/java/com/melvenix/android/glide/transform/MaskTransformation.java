/*
 * Clips a Glide bitmap to the shape of a drawable resource. transform paints the mask into a
 * bitmap the size of the source, taken from Glide's pool or newly made, and then draws the source
 * over it through a shared SRC_IN paint. getId gives Glide a cache key built only from the mask
 * id.
 */
package com.melvenix.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Keeps the picture only where the mask drawable is opaque (the mask is stretched over the whole
 * picture); elsewhere the output is transparent.
 */
public class MaskTransformation implements Transformation<Bitmap> {

	/**
	 * One static paint serves every instance; SRC_IN keeps the source colour scaled by the alpha
	 * already on the canvas, which is the mask's.
	 */
	private static final Paint maskPaint = new Paint();

	static {
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	private Context context;

	private BitmapPool bitmapPool;

	private int maskId;

	public MaskTransformation(Context context, int maskId) {
		// The application context lives as long as the process, so keeping it does not hold on to
		// a shorter-lived context passed in.
		this.context = context.getApplicationContext();
		this.bitmapPool = Glide.get(context).getBitmapPool();
		this.maskId = maskId;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		int width = source.getWidth();
		int height = source.getHeight();

		// The pool may have no bitmap of this size and config and return null; a new bitmap is
		// made then.
		Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Drawable mask = context.getResources().getDrawable(maskId);
		Canvas canvas = new Canvas(result);
		mask.setBounds(0, 0, width, height);
		// The mask must be drawn before the source; with the order reversed, SRC_IN would have
		// nothing on the canvas to clip against.
		mask.draw(canvas);
		canvas.drawBitmap(source, 0, 0, maskPaint);
		return BitmapResource.obtain(result, bitmapPool);
	}

	@Override
	public String getId() {
		// outWidth and outHeight play no part in the output, so the mask id alone separates cached
		// results.
		return "MaskTransformation(maskId=" + maskId + ")";
	}
}
