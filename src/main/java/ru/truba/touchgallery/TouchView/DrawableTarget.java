/*
 * Glide target that puts a loaded drawable into the touch view's plain image view and then starts
 * it, which lets animated drawables play.
 */
package ru.truba.touchgallery.TouchView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class DrawableTarget extends SimpleTarget {
    final KDUrlTouchImageView touchView;

    DrawableTarget(KDUrlTouchImageView kdUrlTouchImageView) {
        touchView = kdUrlTouchImageView;
    }

    public void showDrawable(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        touchView.mImageView.setImageDrawable(glideDrawable);
        glideDrawable.start();
    }

    @Override
    public void onResourceReady(Object o, GlideAnimation glideAnimation) {
        showDrawable((GlideDrawable) o, glideAnimation);
    }
}
