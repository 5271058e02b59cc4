/*
 * Handles the reply to posting a plain discussion message. A reply carrying a comment reports the
 * draft in mTag as sent, a failure marks it failed, and a reply without a comment does neither.
 * Unlike the photo and video callbacks, no attachment data is touched.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostCommentRequest;

class TaskResponseCallback implements ResponseCallback<PostCommentRequest> {

    final DiscussTaskFragment fragment;

    TaskResponseCallback(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void onSuccess(int action, PostCommentRequest callbackData) {
        if (callbackData.comment != null) {
            fragment.onMessageSent((Draft) callbackData.mTag, callbackData.comment);
        }
    }

    @Override
    public void onFail(int action, PostCommentRequest callbackData, AbsException exception) {
        fragment.markMessageFailed((Draft) callbackData.mTag);
    }
}
