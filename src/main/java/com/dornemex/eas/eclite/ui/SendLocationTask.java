package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

/**
 * Sends a location as an image file: the worker sets the place's coordinates and address, and
 * onSuccess sends it on the main thread, where the shown message row may be changed. The error
 * callback does nothing.
 */
class SendLocationTask extends AsyncExecutor.Callback {
    final ChatActivity activity;
    final double latitude;
    final double longtitude;
    final Uri uri;
    final String tag;
    final String address;

    SendLocationTask(final ChatActivity activity, final double latitude, final double longtitude, final String address, final Uri uri, final String tag) {
        this.activity = activity;
        this.latitude = latitude;
        this.longtitude = longtitude;
        this.address = address;
        this.uri = uri;
        this.tag = tag;
    }

    public void onError(final String s, final AbsException ex) {
    }

    public void onSuccess(final String s) {
        // Only the path part of uri is used.
        ChatActivity.accessSendFileOrLocation(this.activity, this.uri.getPath(), true, this.tag, true);
    }

    public void sendLocation(final String s) throws AbsException {
        // Coordinates and address are passed in static ChatActivity fields rather than as
        // arguments. They are set before the send in onSuccess and stay set after it.
        ChatActivity.latitude = this.latitude;
        ChatActivity.longitude = this.longtitude;
        ChatActivity.address = this.address;
    }

    @Override
    public void fail(final Object o, final AbsException ex) {
        this.onError((String) o, ex);
    }

    @Override
    public void run(final Object o) throws AbsException {
        this.sendLocation((String) o);
    }

    @Override
    public void success(final Object o) {
        this.onSuccess((String) o);
    }
}
