/*
 * Defers an image send: when run, it hands the stored uri and text to
 * ChatActivity.accessSendImageUri for the owner's chatActivity, with the boolean argument fixed to
 * false.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;

class ChatOpenRunnable implements Runnable {
    final ImageClickListener owner;
    final Uri uri;
    final String text;

    ChatOpenRunnable(ImageClickListener owner, Uri uri, String text) {
        this.owner = owner;
        this.uri = uri;
        this.text = text;
    }

    @Override
    public void run() {
        ChatActivity.accessSendImageUri(owner.chatActivity, uri, false, text);
    }
}
