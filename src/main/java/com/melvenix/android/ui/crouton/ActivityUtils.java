/*
 * Shows and hides croutons. makeText styles a TextView from a Configuration, and make wraps a
 * caller's view. show attaches the view to a parent in the activity, slides it in, records it in
 * the static SHOWING list and, unless the duration is negative, posts a hide on the main-looper
 * handler. hide slides the view out and removes it once the animation ends, while cleanUp removes
 * an activity's croutons at once. All of these touch views, so they belong on the main thread.
 */
package com.melvenix.android.ui.crouton;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A crouton: a notice that slides in at the top of an activity (or of one of its view groups),
 * stays for the configured duration and slides out again.
 */
public class ActivityUtils {

    /**
     * Bound to the main looper, so delayed hides run on the UI thread whatever thread posted them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Croutons on screen, so they can be removed when their activity goes away.
     */
    private static final List<ActivityUtils> SHOWING = new ArrayList<ActivityUtils>();

    private final Activity activity;
    private final View view;
    private final int viewGroupResId;
    private CroutonConfig config = new CroutonConfig.Builder().build();
    /**
     * One runnable per crouton, so removeCallbacks cancels only this crouton's pending hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(ActivityUtils.this);
        }
    };

    private ActivityUtils(Activity activity, View view, int viewGroupResId) {
        this.activity = activity;
        this.view = view;
        this.viewGroupResId = viewGroupResId;
    }

    /**
     * A text crouton over the activity's content.
     */
    public static ActivityUtils makeText(Activity activity, CharSequence text, Configuration configuration) {
        TextView textView = new TextView(activity);
        // Converts dp to pixels, e.g. 10 dp on a screen with density 2.0 gives 20 px of padding on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, configuration.paddingDp,
                activity.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(configuration.gravity);
        textView.setBackgroundColor(configuration.backgroundColor);
        textView.setTextColor(configuration.textColor);
        // Size is in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, configuration.textSize);
        textView.setShadowLayer(configuration.textShadowRadius, configuration.textShadowDx,
                configuration.textShadowDy, configuration.textShadowColor);
        textView.setText(text);
        // A resource id of 0 makes show fall back to the activity's content view.
        return new ActivityUtils(activity, textView, 0);
    }

    /**
     * A crouton showing customView inside the activity's view group viewGroupResId.
     */
    public static ActivityUtils make(Activity activity, View customView, int viewGroupResId) {
        return new ActivityUtils(activity, customView, viewGroupResId);
    }

    public ActivityUtils setConfiguration(CroutonConfig config) {
        // A null argument keeps the current config, which starts as the builder defaults.
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        // A view that already has a parent is taken as showing, so a second show call does
        // nothing; a finishing activity gets no crouton.
        if (activity.isFinishing() || view.getParent() != null) {
            return;
        }
        ViewGroup parent = null;
        // Falls back to android.R.id.content when no id was given or the id isn't found in the
        // activity.
        if (viewGroupResId != 0) {
            parent = (ViewGroup) activity.findViewById(viewGroupResId);
        }
        if (parent == null) {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams params;
        // In a FrameLayout the crouton overlays the other children at the top; other parents get
        // plain params with full width and wrapped height.
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(view, params);
        // Offsets are fractions of the view's own height: -1 starts it one height above its place,
        // and 0 is its final position.
        view.startAnimation(slide(-1f, 0f));
        SHOWING.add(this);
        // DURATION_INFINITE (-1) schedules nothing. With the defaults the hide fires 3000 + 250 =
        // 3250 ms after show, so the full duration counts from the end of the slide-in.
        if (config.duration >= 0) {
            HANDLER.postDelayed(hideRunnable, config.duration + config.animationDuration);
        }
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Slide-in and slide-out share this duration.
        animation.setDuration(config.animationDuration);
        return animation;
    }

    private void removeView() {
        // Cancels any pending auto-hide and drops the crouton from SHOWING before detaching, so a
        // crouton removed early is not hidden again later.
        HANDLER.removeCallbacks(hideRunnable);
        SHOWING.remove(this);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            view.clearAnimation();
            parent.removeView(view);
        }
    }

    /**
     * Slides the crouton out and removes it. A crouton not on screen is left alone.
     */
    public static void hide(final ActivityUtils crouton) {
        if (crouton == null || crouton.view.getParent() == null) {
            return;
        }
        HANDLER.removeCallbacks(crouton.hideRunnable);
        Animation out = crouton.slide(0f, -1f);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to run after the animation callback returns rather than inside
                // it.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        crouton.removeView();
                    }
                });
            }
        });
        // From here the view is still attached until the posted removal runs, so a second hide
        // call in that gap starts the slide-out again.
        crouton.view.startAnimation(out);
    }

    /**
     * Removes at once every crouton of the activity, e.g. when it is destroyed.
     */
    public static void cleanUp(Activity activity) {
        // Iterates over a copy because removeView removes entries from SHOWING; iterating the list
        // itself would throw ConcurrentModificationException.
        Iterator<ActivityUtils> it = new ArrayList<ActivityUtils>(SHOWING).iterator();
        while (it.hasNext()) {
            ActivityUtils crouton = it.next();
            // Compares by identity, so only croutons created with this exact activity instance are
            // removed.
            if (crouton.activity == activity) {
                crouton.removeView();
            }
        }
    }
}
