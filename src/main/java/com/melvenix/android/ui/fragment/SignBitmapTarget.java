/*
 * Receives the scaled signature bitmap from Glide, encodes it, returns it to the caller of the
 * signing activity and then finishes that activity.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almetix.iapprevision.iAppRevisionUtil;

class SignBitmapTarget extends SimpleTarget<Bitmap> {
    final SignSaveCallback saveCallback;

    SignBitmapTarget(SignSaveCallback saveCallback) {
        super();
        this.saveCallback = saveCallback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // The encoded string is also kept on the save callback.
        saveCallback.base64 = iAppRevisionUtil.getBitmapString(bitmap);
        Intent intent = new Intent();
        intent.putExtra("extra_base64", saveCallback.base64);
        intent.putExtra("extra_width", bitmap.getWidth());
        intent.putExtra("extra_height", bitmap.getHeight());
        // -1 is Activity.RESULT_OK. The width and height sent are those of the scaled bitmap Glide
        // delivered.
        saveCallback.signFragment.getActivity().setResult(-1, intent);
        saveCallback.signFragment.getActivity().finish();
    }
}
