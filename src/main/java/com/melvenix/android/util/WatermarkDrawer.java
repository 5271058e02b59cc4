/*
 * Draws a repeated, tilted two-string text watermark over a canvas, optionally on a filled
 * background. drawWatermark lays out a grid of 3 columns by 12 rows of short sloped path segments
 * and draws one of the two strings along each, alternating them like a checkerboard.
 * createWatermarkPaint supplies the faint text paint.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.melvenix.client.R;

public class WatermarkDrawer {
	public static void drawWatermark(Context context, Canvas canvas,
			Paint paint, Path path, String watermark1str,
			String watermark2str, int width, int skipHeight) {
		// The shift happens before save, so restore does not undo it and the canvas stays moved 10
		// px right afterwards.
		canvas.translate(10, 0);
		canvas.save();
		int i = 3;
		int j = 12;
		double d = Math.tan(Math.toRadians(20.0D));
		float strWidth1 = (float) d;
		float columnWidth = width / 3.0F;
		// This is the rise of a 20-degree line across one column: for a width of 1080 the column
		// is 360, so the rise is about 360 × 0.364 ≈ 131.
		float strWidth2 = columnWidth * strWidth1;
		float leftAdd = 500;

		int offset = DisplayUtils.dip2px(context, 90.0F);
		// rows above skipHeight get no text
		int rotate = (skipHeight > 0) ? skipHeight / (int) strWidth2 : 0;

		for (int k = 0; k < i; k++) {
			for (int m = 0; m < j; m++) {
				float left = (0 + k) * columnWidth;
				// Each segment runs from the column's left edge, one rise lower, up to 500 px past
				// the column's right edge, which gives the upward tilt. Rows are 90 dp apart.
				float top = strWidth2 + m * offset - 50;
				path.moveTo(left, top);
				float gradient = (k + 1) * columnWidth + leftAdd;
				top = m * offset - 50;
				path.lineTo(gradient, top);
				if (m >= rotate) {
					// Even columns put the first string on even rows and odd columns put it on odd
					// rows, so neighbouring cells differ. A string that CommonUtils.isEmpty
					// rejects is drawn as empty text.
					if (k % 2 == 0) {
						if (m % 2 == 0) {
							canvas.drawTextOnPath(CommonUtils.isEmpty(watermark1str) ? ""
									: watermark1str, path, 2.0F, 20.0F,
									paint);
						} else {
							canvas.drawTextOnPath(CommonUtils.isEmpty(watermark2str) ? ""
									: watermark2str, path, 2.0F, 20.0F,
									paint);
						}
					} else if (m % 2 == 0) {
						canvas.drawTextOnPath(CommonUtils.isEmpty(watermark2str) ? ""
								: watermark2str, path, 2.0F, 20.0F,
								paint);
					} else {
						canvas.drawTextOnPath(CommonUtils.isEmpty(watermark1str) ? ""
								: watermark1str, path, 2.0F, 20.0F,
								paint);
					}
				}
				// The path is reset for each cell, so every draw uses a single segment and the
				// caller's path ends up empty.
				path.reset();
			}
		}
		canvas.restore();
	}

	public static void drawWatermarkWithBackground(Context context,
			Canvas canvas, Paint paint, Path path,
			String watermark1str, String watermark2str, int width,
			int skipHeight, boolean flag) {
		int color = context.getResources().getColor(R.color.backgroud_1);
		canvas.drawColor(color);
		drawWatermark(context, canvas, paint, path,
				watermark1str, watermark2str, width, skipHeight);
	}

	public static Paint createWatermarkPaint(Context context) {
		Paint paint = new Paint();
		paint.setStrokeWidth(1.0F);

		float textSize = DisplayUtils.dip2px(context, 15.0F);
		paint.setTextSize((float) textSize);
		// This ARGB colour is black at alpha 0x10, so the text is very faint.
		paint.setColor(Color.parseColor("#10000000"));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}
}
