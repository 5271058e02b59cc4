/*
 * Glide target that, once the bitmap has loaded, saves it through ImageUtils under a time-stamped
 * name and passes the returned path to the view model's onDeleteFile.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class EmotionImageSaveCallback extends SimpleTarget<Bitmap> {
    final EmotionEditActivity activity;

    EmotionImageSaveCallback(EmotionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        Date date = new Date(System.currentTimeMillis());
        // The pattern quotes IMG as a literal, so names read IMG_ followed by the date digits, an
        // underscore and the time to the second.
        final String absolutePath = ImageUtils.saveBitmap(new SimpleDateFormat("\'IMG\'_yyyyMMdd_HHmmss").format(date), 100, bitmap);
        this.activity.viewModel.onDeleteFile(absolutePath);
    }

}
