/*
 * Turns the shown photo by 90 degrees on each click. The rotated copy replaces mBitmap, and
 * rotateDegree records the total turn; for example, two clicks from 0 give 180.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

class RotateRightListener implements View.OnClickListener {

    final PhotoFilterActivity activity;

    RotateRightListener(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap tempBp = Bitmap.createBitmap(activity.mBitmap);
        tempBp = ImageUtils.rotateBitmap(90, tempBp);
        activity.rotateDegree += 90;
        activity.photoView.setImageBitmap(tempBp);
        // The old bitmap is recycled only after the view has been given the new one.
        activity.mBitmap.recycle();
        activity.mBitmap = tempBp;
    }
}
