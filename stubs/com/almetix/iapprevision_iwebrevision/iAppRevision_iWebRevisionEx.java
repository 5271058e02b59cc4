// Stand-in for the signature SDK (com.almetix), which no registry serves. Its copyright (licence)
// check always refuses, and its signature server is never reached.
package com.almetix.iapprevision_iwebrevision;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Saves a signature picture, with its screen density, to a document on the signature server. The
 * server is never reached, so saving fails and ERROR_CODE tells why.
 */
public class iAppRevision_iWebRevisionEx extends iAppRevision {

    public boolean saveRevision(String webUrl, String recordId, String userName, String fieldName, Bitmap bitmap,
                                String signType, String density) {
        if (bitmap == null) {
            ERROR_CODE = ERROR_CODE_BITMAP_NULL;
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ConfigStrings.imageBytes = out.toByteArray();
        ConfigStrings.docName = recordId;
        ConfigStrings.signerName = userName;
        String result;
        ServerRequest request = new ServerRequest();
        try {
            result = request.request(request, "SAVESIGNATURE");
        } catch (Exception e) {
            result = "saveRevision error:" + e.toString();
        }
        if (isDebug) {
            Log.i(TAG, "saveRevision:" + result);
        }
        return isSuccessAndSetErrorCode(result);
    }
}
