/*
 * Copies the source, inset by margin, into a same-sized bitmap as a rounded rectangle with radius
 * radiusBig, then paints a second rounded rectangle with radius radiusSmall over the one corner
 * named by cornerType. Both draws use the same clamped shader, so the overlap shows the same
 * pixels and only that corner's curve changes. The requested output size is ignored.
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

public class RoundedCornersTransformation implements Transformation<Bitmap> {

	private BitmapPool bitmapPool;

	private int radiusBig;

	private int radiusSmall;

	private CornerType cornerType;

	private int margin;

	public RoundedCornersTransformation(Context context, int radiusBig, int radiusSmall, int margin,
			CornerType cornerType) {
		this(Glide.get(context).getBitmapPool(), radiusBig, radiusSmall,
				margin, cornerType);
	}

	public RoundedCornersTransformation(BitmapPool pool, int radiusBig, int radiusSmall, int margin,
			CornerType cornerType) {
		this.bitmapPool = pool;
		this.radiusBig = radiusBig;
		this.radiusSmall = radiusSmall;
		this.margin = margin;
		this.cornerType = cornerType;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();

		int width = source.getWidth();
		int height = source.getHeight();

		// Example: a 100x80 source with margin 5 gives the inset box from 5,5 to 95,75.
		int left = margin;
		int top = margin;
		int right = width - margin;
		int bottom = height - margin;

		Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
		paint.setShader(shader);

		RectF all = new RectF(margin, margin, right, bottom);
		canvas.drawRoundRect(all, radiusBig, radiusBig, paint);

		// Example: TOP_LEFT, radiusBig 20, radiusSmall 4 and margin 0 on 100x80 draws the box
		// 0,0,80,60, whose 4-pixel top-left curve fills the area the 20-pixel arc cut away; its
		// other three corners lie inside the first shape.
		switch (cornerType) {
			case TOP_LEFT:
				canvas.drawRoundRect(new RectF(left, top, right - radiusBig, bottom - radiusBig), radiusSmall,
						radiusSmall, paint);
				break;
			case TOP_RIGHT:
				canvas.drawRoundRect(new RectF(left + radiusBig, top, right, bottom - radiusBig), radiusSmall,
						radiusSmall, paint);
				break;
			case BOTTOM_LEFT:
				canvas.drawRoundRect(new RectF(left, top + radiusBig, right - radiusBig, bottom), radiusSmall,
						radiusSmall, paint);
				break;
			case BOTTOM_RIGHT:
				canvas.drawRoundRect(new RectF(left + radiusBig, top + radiusBig, right, bottom), radiusSmall,
						radiusSmall, paint);
				break;
		}
		return BitmapResource.obtain(bitmap, bitmapPool);

	}

	@Override
	public String getId() {
		// cornerType must be non-null, since both this and the switch in transform dereference it;
		// the id lists every parameter so differently configured instances are cached apart.
		return "Corners4Transformation(radiusBig=" + radiusBig + ",radiusSmall=" + radiusSmall
				+ ", margin=" + margin + ", mCornerType=" + cornerType.name() + ")";
	}

	public static enum CornerType {
		TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
	}

}
