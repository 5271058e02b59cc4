/*
 * Publishes from the edit screen only when the activity's validateInputs() accepts the input;
 * otherwise the click does nothing here.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.view.View;

//编辑界面的发布按钮点击,这是一次提交
class EditSubmitClickListener implements View.OnClickListener{

    final AnnouncementEditActivity activity;

    EditSubmitClickListener(AnnouncementEditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInputs()) {
            activity.publish();
        }
    }
}
