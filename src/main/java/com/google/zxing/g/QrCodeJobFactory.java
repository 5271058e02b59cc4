package com.google.zxing.g;

import android.content.Context;
import android.graphics.Bitmap;

public class QrCodeJobFactory {

  /**
   * Creates a loader for the given type: 2 handles the text itself, 3 scans
   * the image file, 4 decodes the image file. Other types give null.
   */
	public static com.google.zxing.l.QrCodeJob create(Context cxt, int tag, String fileName,
			String msgName) {
		com.google.zxing.l.QrCodeJob loader = null;
		switch (tag) {
		case 2:
			loader = new QrTextHandler(fileName, cxt, msgName);
			break;
		case 3:
			loader = new QrImageScanner(cxt, fileName, msgName);
			break;
		case 4:
			// Type 4 does not use msgName.
			loader = new QrImageDecoder(cxt, fileName);
			break;
		default:
			break;
		}
		return loader;
	}

  /**
   * Same as {@link #create(Context, int, String, String)} with an empty tag.
   */
  public static com.google.zxing.l.QrCodeJob create(Context cxt, int tag,
      String fileName) {
    com.google.zxing.l.QrCodeJob loader = null;
    switch (tag) {
    case 2:
      loader = new QrTextHandler(fileName,cxt,"");
      break;
    case 3:
      // With an empty tag, DecodedImageTextListener falls back to the local-image tag for type 3.
      loader = new QrImageScanner(cxt, fileName, "");
      break;
    case 4:
      loader = new QrImageDecoder(cxt,fileName);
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
    public static com.google.zxing.l.QrCodeJob generate(Context cxt, int size, int size2, String playLoadString,
            Bitmap topRightBitmap) {
        return new QrCodeGenerator(cxt, size, size2, playLoadString, topRightBitmap);
	}
}
