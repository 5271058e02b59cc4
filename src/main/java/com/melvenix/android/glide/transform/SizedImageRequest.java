/*
 * Scales a picture into a bubble drawable's shape. setSize stores a target size, and transform
 * uses it, or the source size when a value is not positive. transform paints the bubble at that
 * size, then stretches the whole source over it through a shared SRC_IN paint, so only the pixels
 * under the bubble's alpha survive. The size is part of getId, so each size is cached apart.
 */
package com.melvenix.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Shapes a chat picture like its message bubble: the picture is drawn at the size given by
 * setSize (its own size until then) and kept only inside the bubble drawable stretched to that
 * size.
 */
public class SizedImageRequest implements Transformation<Bitmap> {

	/**
	 * FILTER_BITMAP_FLAG smooths the source when the drawn size differs from its own.
	 */
	private static final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	static {
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	private final Context context;

	private final BitmapPool bitmapPool;

	private final int bubbleId;

	/**
	 * These stay 0 until setSize is called; 0 or a negative value means the source's own size is
	 * used.
	 */
	private int width;

	private int height;

	public SizedImageRequest(Context context, int bubbleId) {
		this.context = context.getApplicationContext();
		this.bitmapPool = Glide.get(context).getBitmapPool();
		this.bubbleId = bubbleId;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		// Example: with no size set and a 300x200 source, the output is 300x200; after
		// setSize(150, 100), it is 150x100 with the source scaled down.
		int w = width > 0 ? width : source.getWidth();
		int h = height > 0 ? height : source.getHeight();

		Bitmap result = bitmapPool.get(w, h, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Drawable bubble = context.getResources().getDrawable(bubbleId);
		bubble.setBounds(0, 0, w, h);
		bubble.draw(canvas);
		// The whole source rectangle maps onto the whole output, so the aspect ratio is not kept
		// when the target size has another shape.
		canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, w, h),
				imagePaint);
		return BitmapResource.obtain(result, bitmapPool);
	}

	@Override
	public String getId() {
		return "SizedImageRequest(bubbleId=" + bubbleId + ", width=" + width + ", height=" + height + ")";
	}
}
