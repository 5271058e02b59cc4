/*
 * Glide bitmap target for video thumbnails that writes the bitmap into holder.image. Like
 * ImageBitmapTarget, it expects a request built with asBitmap.
 */
package com.melvenix.android.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

class VideoThumbTarget extends ImageViewTarget {
    final MessageListAdapter adapter;
    final MessageListAdapter.ViewHolder holder;

    VideoThumbTarget(MessageListAdapter adapter, ImageView view, MessageListAdapter.ViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Object resource) {
        setResource((Bitmap) resource);
    }

    /**
     * getView passes holder.image to the constructor as the target view, so this writes to the
     * same view the base target holds.
     */
    protected void setResource(Bitmap bitmap) {
        this.holder.image.setImageBitmap(bitmap);
    }
}
