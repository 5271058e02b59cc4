/*
 * Converts an Android Bitmap into one 8-bit luminance value per pixel for ZXing. The constructor
 * does all the work up front: it reads the ARGB pixels, ignores alpha and fills a single array.
 * getMatrix and getRow only read that array afterwards.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {
    /**
     * Stored row by row, so pixel (x, y) sits at y * width + x. The byte cast turns values above
     * 127 into negative bytes.
     */
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.luminances = new byte[(width * height)];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                // starts as the red channel; kept as is for gray pixels
                int luminance = (pixel >> 16) & 255;
                int green = (pixel >> 8) & 255;
                int blue = pixel & 255;
                // Gray pixels skip the weighting because it would give the same value: (100 + 200
                // + 100) / 4 = 100. Example for a colored pixel: 0xFF804020 has red 128, green 64
                // and blue 32, so (64 + 64 + 128 + 32) / 4 = 72.
                if (!(luminance == green && green == blue)) {
                    // (red + 2 * green + blue) / 4
                    luminance = ((((green + green) + luminance) + blue) / 4) & 255;
                }
                this.luminances[offset + x] = (byte) luminance;
            }
        }
    }

    @Override
    public byte[] getMatrix() {
        // Hands out the internal array itself, so any change the caller makes alters this source.
        return this.luminances;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's buffer is reused when it holds at least width bytes, otherwise a new one is
        // made. Example: with width 640, row 2 copies bytes 1280 to 1919.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(this.luminances, y * width, row, 0, width);
        return row;
    }
}
