/*
 * Starts the source the user picked in the file dialog: a camera capture, a picture or a file.
 * Each goes through its own JsImpl method with its own request number.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.DialogInterface;

class FileSourceClickListener implements DialogInterface.OnClickListener {
    final JsImpl jsImpl;

    FileSourceClickListener(JsImpl jsImpl) {
        this.jsImpl = jsImpl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0: camera, 1: picture, 2: file
        switch (which) {
            case 0:
                this.jsImpl.getPicFromCapture(9);
                return;
            case 1:
                this.jsImpl.getPicFromContent(7);
                return;
            case 2:
                this.jsImpl.getFileFromContent(27);
                return;
            // Any other index does nothing.
            default:
                return;
        }
    }
}
