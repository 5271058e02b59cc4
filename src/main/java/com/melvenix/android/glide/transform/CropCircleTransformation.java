/*
 * Crops the centred square of a bitmap and paints it as an anti-aliased circle onto an ARGB_8888
 * bitmap, reusing one from Glide's bitmap pool when it can. The requested output size is ignored:
 * the edge of the result is the shorter side of the source.
 */
package com.melvenix.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

	private BitmapPool bitmapPool;

	public CropCircleTransformation(Context context) {
		this(Glide.get(context).getBitmapPool());
	}

	public CropCircleTransformation(BitmapPool pool) {
		this.bitmapPool = pool;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();

		int size = Math.min(source.getWidth(), source.getHeight());

		// Example: a 300x200 source gives size 200, x 50 and y 0, so the shader is translated 50
		// pixels left and the middle 200x200 block lands in the circle.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
		if (x != 0 || y != 0) {
			// source isn't square, move viewport to center
			Matrix matrix = new Matrix();
			matrix.setTranslate(-x, -y);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		paint.setAntiAlias(true);

		// r is half the edge, so the circle touches all four sides of the result.
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);

		// Wrapping the result with the pool lets Glide hand the bitmap back to that pool when it
		// is released.
		return BitmapResource.obtain(result, bitmapPool);
	}

	@Override
	public String getId() {
		return "CropCircleTransformation()";
	}
}
