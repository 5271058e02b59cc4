/*
 * Adds download progress to a wrapped Glide target for one model. onLoadStarted registers this
 * object as the progress callback under the model's key. Ready, failed and cleared loads
 * unregister it, call onRelease and drop the model. Byte updates reach the abstract hooks only
 * between those two points.
 */
package com.melvenix.android.glide.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class ProgressTarget<T, Z> extends ForwardingTarget<Z> implements ProgressCallback {
    // while true, progress updates are ignored
    private boolean isIdle = true;
    private T model;

    public ProgressTarget(Target<Z> target) {
        this(null, target);
    }

    public ProgressTarget(T model, Target<Z> target) {
        super(target);
        this.model = model;
    }

    /**
     * The flag is set first, so any update posted later is ignored. The model is captured before
     * release, so onRelease runs while it is still set and unregistration uses its key.
     */
    private void cleanup() {
        this.isIdle = true;
        T model = this.model;
        onRelease();
        GlideConfiguration.unregisterListener(getModelKey(model));
        this.model = null;
    }

    /**
     * Registers under the same key that cleanup uses. The flag is cleared before the sentinel
     * call, so that call reaches the hooks.
     */
    private void start() {
        GlideConfiguration.registerListener(getModelKey(this.model), this);
        this.isIdle = false;
        updateProgress(0, Long.MAX_VALUE);
    }

    @Override
    public float getWeight() {
        return 1.0f;
    }

    protected abstract void onLoadComplete();

    protected abstract void onUnchanged();

    protected abstract void onRelease();

    /**
     * Glide.clear ends any load on this target through onLoadCleared, so the old model's key is
     * unregistered before the new model is stored.
     */
    public final void setModel(T model) {
        Glide.clear(this);
        this.model = model;
    }

    /**
     * String.valueOf makes a URL string model match the key ProgressDispatcher looks up; a null
     * model gives "null".
     */
    protected String getModelKey(T model) {
        return String.valueOf(model);
    }

    @Override
    public void updateProgress(long bytesRead, long expectedLength) {
        if (!this.isIdle) {
            // a total of Long.MAX_VALUE marks the start of a load
            if (expectedLength == Long.MAX_VALUE) {
                onLoadComplete();
            } else if (bytesRead == expectedLength) {
                onUnchanged();
            } else {
                onProgressChanged(bytesRead, expectedLength);
            }
        }
    }

    protected abstract void onProgressChanged(long bytesRead, long expectedLength);

    @Override
    public void onLoadCleared(Drawable drawable) {
        cleanup();
        super.onLoadCleared(drawable);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        cleanup();
        super.onLoadFailed(exception, drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        start();
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        cleanup();
        super.onResourceReady(resource, animation);
    }
}
