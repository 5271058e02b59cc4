package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.c_2;
import com.google.zxing.d.j;
import com.google.zxing.d_2;
import com.google.zxing.i_2;
import com.google.zxing.k.a_2;

import java.util.Hashtable;

public class QrCodeDecoder {

    /**
     * Returns null for a null bitmap, or when NotFound, Checksum or Format exceptions are thrown.
     * Callers must check for null. The hint requests utf-8 text.
     */
    public static i_2 decode(Bitmap source) {
        i_2 rawResult = null;
        if (source != null) {
            Hashtable<d_2, Object> hints = new Hashtable<d_2, Object>();
            hints.put(d_2.CHARACTER_SET, "utf-8");
            BitmapLuminanceSource lumSrc = new BitmapLuminanceSource(
                    source);
            c_2 bitmap = new c_2(
                    new j(lumSrc));
            a_2 reader = new a_2();
            try {
                rawResult = reader.a(bitmap, hints);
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
