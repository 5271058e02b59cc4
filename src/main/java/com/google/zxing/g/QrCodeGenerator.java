/*
 * Encodes a string as a UTF-8 QR code at error correction level H into a bitmap. It can paint a
 * given bitmap over a centred square and then trims the white margin. The constructor queues a
 * QrCodeGenerateTask on the default AsyncExecutor, passing this object and all arguments. generate
 * does the pixel work and returns null for a null or empty payload or on a WriterException.
 */
package com.google.zxing.g;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.melvenix.android.network.AsyncExecutor;

import java.util.Hashtable;

/**
 * Builds a QR code bitmap on a background task started by the constructor. The result goes to
 * whichever listener is set when the task finishes.
 */
public class QrCodeGenerator implements com.google.zxing.l.QrCodeJob {

    /**
     * Stays null until setListener is called.
     */
    com.google.zxing.l.QrCodeJobListener listener;

    public QrCodeGenerator(Context context, int size, int size2, String playLoadString,
            Bitmap topRightBitmap) {
        // The work is queued before the constructor returns, so setListener on the new object runs
        // after submission.
        start(context, size, size2, playLoadString, topRightBitmap);
    }

    private void start(Context context, int size, int size2, String playLoadString,
            Bitmap topRightBitmap) {
        QrCodeGenerateTask task = new QrCodeGenerateTask(this, context, size, size2, playLoadString, topRightBitmap);
        // The task gets everything through its constructor, so the executor parameter is null.
        AsyncExecutor.executeDefault(null, task);
    }

    Bitmap generate(Context context, int size, int size2, String playLoadString,
            Bitmap topRightBitmap) {
        Bitmap bitmap = null;
        try {
            if (playLoadString == null || "".equals(playLoadString) || playLoadString.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // QRCodeWriter scales the code and its quiet zone into the requested size.
            BitMatrix matrix = new QRCodeWriter().encode(playLoadString,
                    BarcodeFormat.QR_CODE, size, size2, hints);
            int width = size;
            int height = size2;
            // Unset entries stay 0, so white modules and the margin come out fully transparent
            // rather than white.
            int[] pixels = new int[width * height];
            boolean is_first = true;
            int first_y = 0;
            int first_x = 0;
            // Centre of the image, for example 200 for a size of 400.
            int select_side = width / 2;
            int select_side_y = height / 2;

            int top_circle_width = 0;
            if(topRightBitmap!=null){
                // Only the overlay's width is read, so the covered area is a square whose
                // half-side is half that width.
                top_circle_width = topRightBitmap.getWidth()/2;
            }
            int top_circle_width_x = top_circle_width;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // the centre area shows the given bitmap instead of the code
                    if(top_circle_width_x>0 && x> select_side-top_circle_width_x
                            && x<select_side+top_circle_width_x && y>select_side_y-top_circle_width_x
                            && y<select_side_y+top_circle_width_x){
                        // These map image coordinates into the overlay: with centre 200 and
                        // half-side 40, x runs from 161 to 239 and really_x from 1 to 79.
                        int really_x = x - select_side + top_circle_width_x;
                        int really_y = y - select_side_y + top_circle_width_x;
                        pixels[y * width + x] = topRightBitmap.getPixel(really_x,really_y);
                    }else if (matrix.get(x, y)) {
                        // The first black pixel in row-major order outside the overlay gives the
                        // top edge and the left edge of the code in that row.
                        if (is_first) {
                            is_first = false;
                            first_y = y;
                            first_x = x;
                        }
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            // ARGB_8888 keeps the alpha channel, so the transparent pixels stay transparent.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // cut off the blank border around the code
            if (first_x > 0 && first_y > 0) {
                // The crop assumes equal margins on every side: a width of 400 with first_x 20
                // keeps 360 columns starting at 20. No crop is made when either offset is 0.
                bitmap = Bitmap.createBitmap(bitmap, first_x, first_y, width - first_x * 2, height
                        - first_y * 2);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // This is reached only after a WriterException from encode, before bitmap is assigned, so
        // it returns null.
        return bitmap;
    }

    @Override
    public void setListener(com.google.zxing.l.QrCodeJobListener listener) {
       this.listener = listener;
    }
}
