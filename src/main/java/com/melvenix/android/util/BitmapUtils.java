/*
 * Turns a live bitmap into PNG-encoded bytes and can recycle it afterwards. A null or already
 * recycled bitmap yields null.
 */
package com.melvenix.android.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	/**
	 * 获取bmp的byte[]
	 * @param bmp 位图数据
	 * @param needRecycle 转换完成后是否回收位图
	 * @return 位图数据
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		byte[] result = null;
		if (bmp != null && !bmp.isRecycled()) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// PNG is lossless, so the encoder ignores the quality value 100.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			if (needRecycle) {
				// Recycling comes after compress, since by then the encoded bytes already sit in
				// the stream.
				bmp.recycle();
			}
			
			result = output.toByteArray();
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
