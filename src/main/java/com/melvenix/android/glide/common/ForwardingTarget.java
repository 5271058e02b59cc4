/*
 * Wraps another Glide Target and passes every call to it unchanged: request storage, size
 * measurement, lifecycle and load callbacks. Subclasses override single callbacks to add behavior,
 * then call super so the wrapped target still sees each event.
 */
package com.melvenix.android.glide.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public class ForwardingTarget<Z> implements Target<Z> {
    /**
     * The wrapper keeps no request or state of its own, so getRequest and setRequest read and
     * write the wrapped target.
     */
    protected final Target<Z> delegate;

    public ForwardingTarget(Target<Z> target) {
        this.delegate = target;
    }

    @Override
    public Request getRequest() {
        return this.delegate.getRequest();
    }

    @Override
    public void getSize(SizeReadyCallback callback) {
        this.delegate.getSize(callback);
    }

    @Override
    public void onDestroy() {
        this.delegate.onDestroy();
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        this.delegate.onLoadCleared(drawable);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        this.delegate.onLoadFailed(exception, drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        this.delegate.onLoadStarted(drawable);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        this.delegate.onResourceReady(resource, animation);
    }

    @Override
    public void onStart() {
        this.delegate.onStart();
    }

    @Override
    public void onStop() {
        this.delegate.onStop();
    }

    @Override
    public void setRequest(Request request) {
        this.delegate.setRequest(request);
    }
}
