/*
 * On a successful status post, it fills uploaded IDs and renames each attachment's local file so
 * the base name becomes the service ID. The directory and extension are kept, the stored URL is
 * updated, and the draft is reported sent. Both paths clear keepVideoFile; failure fills IDs and
 * reports the draft failed.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.Draft;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PostStatusRequest;

import java.io.File;

/** Send callback - renames uploaded attachment files after their service ID */
class AttachmentRenameCallback implements ResponseCallback<PostStatusRequest> {
    final StatusNewActivity activity;
    
    AttachmentRenameCallback(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onSuccess(int status, PostStatusRequest request) {
        // Cleared before anything else, so it ends false whatever the result.
        activity.keepVideoFile = false;
        if(request.result != null) {
            try {
                // IDs are filled first because the new file names are built from getServiceID.
                StatusNewActivity.fillUploadedIds(request, request.mAttachments);
                for(int i = 0; i < request.mAttachments.size(); i++) {
                    Attachment atn = request.mAttachments.get(i);
                    String oldUrl = atn.getOriginalUrl();
                    // Example: "/a/b/img.jpg" with service ID 42 gives start 5 and end 8, so the
                    // new path is "/a/b/42.jpg".
                    int start = oldUrl.lastIndexOf("/") + 1;
                    int end = oldUrl.lastIndexOf(".");
                    // A dot that is missing or only in a directory name puts end before start.
                    // Using the length then replaces the whole base name and adds no extension,
                    // e.g. "/a.b/img" becomes "/a.b/42".
                    if (end < start) {
                        end = oldUrl.length();
                    }
                    String newUrl = oldUrl.substring(0, start) + atn.getServiceID() + oldUrl.substring(end);
                    File src = new File(oldUrl);
                    File dest = new File(newUrl);
                    src.renameTo(dest);
                    // The stored URL follows the new path so later reads use the renamed location.
                    atn.setOriginalUrl(newUrl);
                }
                StatusNewActivity.onSendSuccess((Draft) request.mTag, request.result);
            } catch(Exception e) {}
        }
    }
    
    @Override
    public void onFailure(int status, PostStatusRequest request, AbsException err) {
        activity.keepVideoFile = false;
        StatusNewActivity.fillUploadedIds(request, request.mAttachments);
        StatusNewActivity.onSendFailed((Draft) request.mTag, err);
    }
}
