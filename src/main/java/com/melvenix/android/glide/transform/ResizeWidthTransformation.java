/*
 * Scales the entire source into a new bitmap whose width starts from the requested width, is
 * capped at maxWidth and, when minWidth is non-zero, is raised to at least minWidth. The bitmap is
 * drawn with a null source rectangle, so the whole image is stretched into the target size
 * whatever its aspect.
 */
package com.melvenix.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class ResizeWidthTransformation implements Transformation<Bitmap> {

	private BitmapPool bitmapPool;

	private int width;

	private int height;

	private int maxWidth;
	private int minWidth;
	private boolean isCut;

	public ResizeWidthTransformation(Context context, int maxWidth, int minWidth) {
		this.bitmapPool = Glide.get(context).getBitmapPool();
		this.maxWidth = maxWidth;
		this.minWidth = minWidth;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		// These fields are overwritten on each call.
		width = outWidth;
		height = outHeight;
		if (width > maxWidth) {
			width = maxWidth;
		}
		// This runs after the maxWidth cap, so minWidth wins when they conflict. Only this branch
		// rescales height: a 400x300 request with minWidth 600 gives 600x450, while the cap alone
		// leaves height as requested.
		if (minWidth != 0 && width < minWidth) {
			width = minWidth;
			height = width * outHeight / outWidth;
		}
		Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(shader);

		Rect rect = new Rect(0, 0, width, height);
		if (isCut) {
			Bitmap mBitmap = Bitmap.createBitmap(source, 0, 0, outWidth, outHeight, null, false);
			canvas.drawBitmap(mBitmap, null, rect, paint);
		} else {
			canvas.drawBitmap(source, null, rect, paint);
		}
		return BitmapResource.obtain(result, bitmapPool);
	}

	@Override
	public String getId() {
		// The id includes the bounds, so instances with different limits keep separate cache
		// entries.
		return "maxWidth=" + maxWidth + " minWidth=" + minWidth + " isCut = " + isCut;
	}
}
