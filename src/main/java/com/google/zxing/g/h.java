package com.google.zxing.g;

import android.content.Context;
import android.graphics.Bitmap;

public class h {

  /**
   * Creates a loader for the given type: 2 handles the text itself, 3 scans
   * the image file, 4 decodes the image file. Other types give null.
   */
	public static com.google.zxing.l.QrCodeJob a(Context cxt, int tag, String fileName,
			String msgName) {
		com.google.zxing.l.QrCodeJob loader = null;
		switch (tag) {
		case 2:
			loader = new g(fileName, cxt, msgName);
			break;
		case 3:
			loader = new e(cxt, fileName, msgName);
			break;
		case 4:
			// Type 4 does not use msgName.
			loader = new c_2(cxt, fileName);
			break;
		default:
			break;
		}
		return loader;
	}

  /**
   * Same as {@link #a(Context, int, String, String)} with an empty tag.
   */
  public static com.google.zxing.l.QrCodeJob b(Context cxt, int tag,
      String fileName) {
    com.google.zxing.l.QrCodeJob loader = null;
    switch (tag) {
    case 2:
      loader = new g(fileName,cxt,"");
      break;
    case 3:
      // With an empty tag, f falls back to the local-image tag for type 3.
      loader = new e(cxt, fileName, "");
      break;
    case 4:
      loader = new c_2(cxt,fileName);
      break;
    default:
      break;
    }
    return loader;
  }
  
    /**
     * Starts generating a size by size2 QR code right away. The bitmap reaches the listener with
     * type 1.
     */
    public static com.google.zxing.l.QrCodeJob c(Context cxt, int size, int size2, String playLoadString,
            Bitmap topRightBitmap) {
        com.google.zxing.l.QrCodeJob loader = new a_2(cxt, size, size2, playLoadString, topRightBitmap);
		return loader;
	}
}
