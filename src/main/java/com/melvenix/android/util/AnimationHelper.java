/*
 * Static helpers that start view animations: a 500 ms translation, and a clockwise rotation loaded
 * from a resource with a chosen interpolator.
 */
package com.melvenix.android.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.melvenix.client.R;

public class AnimationHelper {

    /**
     * No fill-after is set, so the view is drawn back at its start once the animation ends; the
     * return value is simply to.
     */
    public static int translate(View view, int from, int to,
            int fromY, int toY, Animation.AnimationListener listener) {

        final TranslateAnimation pushDown = new TranslateAnimation(from, to,
                fromY, toY);
        pushDown.setDuration(500);
        if (null != listener) {
            pushDown.setAnimationListener(listener);
        }
        view.startAnimation(pushDown);
        return to;
    }

    public static void startRotation(View view, int animatorInterpolator,
            int duration) {
        final Animation animation = AnimationUtils.loadAnimation(
                DeviceInfo.getAppContext(), R.anim.animation_cw_rotate);
        // Codes: 0 linear, 1 accelerate, 2 decelerate, 3 accelerate-decelerate. Any other value
        // keeps the interpolator from the resource, while duration always replaces the resource's
        // duration.
        if (animatorInterpolator == 0) {
            animation.setInterpolator(new LinearInterpolator());
        } else if (animatorInterpolator == 1) {
            animation.setInterpolator(new AccelerateInterpolator());
        } else if (animatorInterpolator == 2) {
            animation.setInterpolator(new DecelerateInterpolator());
        } else if (animatorInterpolator == 3) {
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        animation.setDuration(duration);
        view.startAnimation(animation);
    }

}
