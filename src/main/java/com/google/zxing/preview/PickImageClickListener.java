/*
 * Forwards each click on the view it is set on to the activity's pickImage method.
 */
package com.google.zxing.preview;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {
    final QrCodeCameraPreviewActivity activity;

    PickImageClickListener(QrCodeCameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.pickImage();
    }
}
