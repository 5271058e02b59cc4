/*
 * Gives a bitmap rounded corners. transform fills a shape on a pooled or new canvas of the source
 * size, using a paint whose shader is the source itself, so only the pixels under the shape are
 * copied. TOP draws a rounded strip plus a plain rectangle; every other value draws one rounded
 * rectangle. getId puts radius, margin and corner type into Glide's cache key.
 */
package com.melvenix.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Rounds the corners named by cornerType (all four by default) with radius, inside a transparent
 * border of margin pixels. The output keeps the source size.
 */
public class RoundedCornersTransform implements Transformation<Bitmap> {

	private BitmapPool bitmapPool;

	private int radius;

	private int margin;

	private CornerType cornerType;

	public RoundedCornersTransform(Context context, int radius, int margin) {
		this(context, radius, margin, CornerType.ALL);
	}

	public RoundedCornersTransform(Context context, int radius, int margin, CornerType cornerType) {
		this.bitmapPool = Glide.get(context).getBitmapPool();
		this.radius = radius;
		this.margin = margin;
		this.cornerType = cornerType;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		int width = source.getWidth();
		int height = source.getHeight();

		Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The shader maps source pixels one to one from the canvas origin, so the margin crops the
		// picture rather than scaling it; CLAMP repeats edge pixels if the shape reaches past the
		// source.
		paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

		// Example: a 100x80 source with margin 4 gives the shape bounds (4,4) to (96,76).
		float right = width - margin;
		float bottom = height - margin;
		switch (cornerType) {
			case TOP:
				// The rounded rect covers the top part; a plain rect squares off the bottom corners.
				canvas.drawRoundRect(new RectF(margin, margin, right, margin + radius * 2), radius, radius, paint);
				// Example: with radius 10 and margin 4, the rounded strip spans y 4 to 24 and the
				// plain rectangle spans y 14 to 76. The plain rectangle covers the strip's lower
				// rounded corners.
				canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
				break;
			default:
				// ALL, and any value other than TOP, rounds all four corners of the inset
				// rectangle.
				canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
				break;
		}
		return BitmapResource.obtain(bitmap, bitmapPool);
	}

	@Override
	public String getId() {
		// Instances that differ only in corner type get separate cache entries.
		return "RoundedCornersTransform(radius=" + radius + ", margin=" + margin + ", cornerType="
				+ cornerType.name() + ")";
	}

	public static enum CornerType {
		ALL, TOP
	}
}
