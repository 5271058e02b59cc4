/*
 * Decodes a QR code from a Bitmap with ZXing. It returns the Result, or null when the bitmap is
 * null or decoding fails.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class QrCodeDecoder {

    public static Result decode(Bitmap source) {
        Result rawResult = null;
        // A null bitmap skips decoding, so callers must check for a null result.
        if (source != null) {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
            // The hint tells ZXing to read the payload as UTF-8.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            BitmapLuminanceSource lumSrc = new BitmapLuminanceSource(
                    source);
            // HybridBinarizer turns the luminance source into black and white bits.
            BinaryBitmap bitmap = new BinaryBitmap(
                    new HybridBinarizer(lumSrc));
            QRCodeReader reader = new QRCodeReader();
            try {
                rawResult = reader.decode(bitmap, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return rawResult;
    }
}
