/*
 * Deletes the photo shown in the photo editing screen, both its original file and its list entry,
 * and shows a neighbouring photo in its place. It first recycles the current source bitmap, then
 * picks one of three cases: the last remaining photo, the first photo, or any later one.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import java.io.File;

class DeletePhotoListener implements View.OnClickListener {

    final PhotoFilterActivity activity;

    DeletePhotoListener(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rotated = true;
        if (activity.originalBitmap != null && !activity.originalBitmap.isRecycled()) {
            activity.originalBitmap.recycle();
        }

        // With a single photo left, resultPosition becomes -1, its file is deleted, the list is
        // emptied and handleBack leaves the screen, because nothing remains to show.
        if (activity.photoList.size() == 1) {
            activity.resultPosition = -1;
            activity.deleteFile(new File(activity.photoList.get(0).getOriginalUrl()));
            activity.photoList.clear();
            activity.handleBack();
        } else if (activity.position == 0) {
            // Show the next photo, then drop the first one
            activity.originalBitmap = ImageUtils.loadBitmap(activity.getApplicationContext(),
                    activity.photoList.get(1).getThumbUrl());
            activity.rotateDegree = activity.photoList.get(1).getRotateDegree();
            activity.initialRotate = activity.rotateDegree;

            // A stored rotation that is not a multiple of 360, such as 90, is applied to the
            // pixels, replaces mBitmap and resets the pending rotation to 0. A rotation such as
            // 720 counts as no turn, and the loaded bitmap is shown as it is.
            if ((activity.rotateDegree % 360 != 0)) {
                activity.originalBitmap = ImageUtils.rotateBitmap(activity.rotateDegree, activity.originalBitmap);
                activity.mBitmap.recycle();
                activity.mBitmap = activity.originalBitmap;
                activity.rotateDegree = 0;

                activity.photoView.setImageBitmap(activity.mBitmap);
            } else {
                activity.photoView.setImageBitmap(activity.originalBitmap);
            }
            // Index 0 is removed only after index 1 was read, so the photo now shown slides to
            // index 0 and position stays 0.
            activity.deleteFile(new File(activity.photoList.get(0).getOriginalUrl()));
            activity.photoList.remove(0);
            activity.position = 0;
        } else {
            // Show the previous photo, then drop the current one
            activity.originalBitmap = ImageUtils.loadBitmap(activity.getApplicationContext(),
                    activity.photoList.get(activity.position - 1).getThumbUrl());
            activity.rotateDegree = activity.photoList.get(activity.position - 1).getRotateDegree();
            activity.initialRotate = activity.rotateDegree;

            if ((activity.rotateDegree % 360 != 0)) {
                activity.originalBitmap = ImageUtils.rotateBitmap(activity.rotateDegree, activity.originalBitmap);
                activity.mBitmap.recycle();
                activity.mBitmap = activity.originalBitmap;
                activity.rotateDegree = 0;

                activity.photoView.setImageBitmap(activity.mBitmap);
            } else {
                activity.photoView.setImageBitmap(activity.originalBitmap);
            }

            // The previous photo was loaded above; for example, at position 3 the photo at index 2
            // is shown. Removing index 3 leaves index 2 in place, so position becomes 2.
            activity.deleteFile(new File(activity.photoList.get(activity.position).getOriginalUrl()));
            activity.photoList.remove(activity.position);
            activity.position = activity.position - 1;
        }
    }
}
