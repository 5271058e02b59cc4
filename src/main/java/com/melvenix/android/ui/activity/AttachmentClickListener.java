/*
 * Handles taps on an attachment gallery cell. The keyboard and the file share layout are hidden
 * first. The cell's tag gives its adapter position, and the item there decides the action. An
 * UNKNOW-typed item opens a bottom list of capture choices handled by AttachmentChoiceListener. A
 * video item plays, and an image item opens the photo filter at that position.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;

// Attachment gallery item clicks - add new or view existing
class AttachmentClickListener implements View.OnClickListener {
    final StatusNewActivity activity;
    
    AttachmentClickListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onClick(View v) {
        UiHelper.hideKeyboard(activity);
        if(activity.fileShareLayout != null) activity.fileShareLayout.setVisibility(View.GONE);
        
        // Every cell's tag must be an Integer position; a missing tag fails when it is unboxed.
        int position = (Integer) v.getTag();
        Attachment item = (Attachment) activity.attachmentAdapter.getItem(position);
        
        if(item.getType() == Attachment.MediaType2.UNKNOW) {
            // The adapter's overall media type, not this item's type, decides whether recording is
            // offered.
            Attachment.MediaType2 type = activity.attachmentAdapter.getMediaType();
            BottomListDialog buildlistDialog = new BottomListDialog(activity);
            ArrayList<String> content = new ArrayList<String>();
            // Insert order fixes the indexes AttachmentChoiceListener switches on: 0 for camera, 1
            // for album and 2 for video.
            content.add(0, activity.getResources().getString(R.string.photograph));
            content.add(1, activity.getResources().getString(R.string.choose_picture));
            
            // Video recording is only offered while the adapter's media type is still unknown
            if(type == Attachment.MediaType2.UNKNOW) {
                content.add(2, activity.getResources().getString(R.string.record_video));
            }
            
            buildlistDialog.showWithTitles(content, new AttachmentChoiceListener(this));
        } else if(item.getType() == Attachment.MediaType2.VIDEO) {
            StatusNewActivity.startPlayVideo(activity, item.getOriginalUrl());
        } else if(item.getType() == Attachment.MediaType2.IMAGE) {
            // Opens the filter with request code 2 and the tapped position.
            StatusNewActivity.startPhotoFilter(activity, activity.mAttachments, 2, position);
        }
    }
}
