/*
 * Opens a tapped timeline attachment in one of two ways, chosen by the session's avatar URL.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;

import com.melvenix.client.R;
import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class LightAppOpenListener implements AttachmentsItem.AttachmentListener {
    final TimelineItemView owner;
    final Status message;
    
    LightAppOpenListener(TimelineItemView owner, Status message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onAttachmentClick(int position) {
        // A non-null, non-empty URL opens as a light app with the back and view-document labels,
        // and the tapped position is not used. Otherwise the attachment at that position opens
        // through the navigator with the owner's wpsCallback.
        if(ShellSession.getInstance().getAvatarUrl()!=null && ShellSession.getInstance().getAvatarUrl().length()>0){
            LightAppLauncher.openLightApp((Context) owner.mContext, ShellSession.getInstance().getAvatarUrl(), owner.getStringRes(owner.context, R.string.go_back), owner.getStringRes(owner.context, R.string.view_doc));
        }else{
            ActivityNavigator.openTimelineAttachment(owner.mContext, message, position, owner.wpsCallback);
        }
    }
}
