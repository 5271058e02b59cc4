/*
 * Receives the signature bitmap that SaveTask.success loads with Glide, stores its string form on
 * the SaveTask, then passes it to the calling activity as a RESULT_OK result and finishes that
 * activity.
 */
package com.zenleMex.checkin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almetix.iapprevision.iAppRevisionUtil;

class BitmapTarget extends SimpleTarget<Bitmap> {
    final SaveTask saveTask;
    BitmapTarget(SaveTask task){
        this.saveTask = task;
    }
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        this.saveTask.base64 = iAppRevisionUtil.getBitmapString(resource);
        Intent intent = new Intent();
        intent.putExtra("extra_base64", this.saveTask.base64);
        intent.putExtra("extra_width", resource.getWidth());
        intent.putExtra("extra_height", resource.getHeight());
        // Width and height are those of the bitmap Glide delivers after scaling, not of the saved
        // file.
        this.saveTask.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        this.saveTask.fragment.getActivity().finish();
    }
}
