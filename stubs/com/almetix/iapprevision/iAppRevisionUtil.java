// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.iapprevision;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for signature pictures.
 */
public class iAppRevisionUtil {

    /**
     * The picture as PNG, Base64 encoded on one line; null for a null bitmap.
     */
    public static String getBitmapString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
