/*
 * Encodes a Bitmap as JPEG at quality 100 into a byte array, returning null for a null bitmap or
 * when an IOException is caught.
 */
package com.zenleMex.checkin.share2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
	public static byte[] bitmapToJpegBytes(Bitmap m) {
		byte[] data = null;
		ByteArrayOutputStream baos = null;
		try {
			if (m != null) {
				baos = new ByteArrayOutputStream();
				m.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				// toByteArray still works after close, because closing a ByteArrayOutputStream has
				// no effect.
				data = baos.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.flush();
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
}
