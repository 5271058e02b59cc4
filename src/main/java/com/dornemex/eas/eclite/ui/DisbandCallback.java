/*
 * Handles the reply to dissolving a group, reaching the settings activity through
 * DisbandConfirmListener and then DisbandClickListener. On success it logs out of the group's
 * voice session and removes the group cache, then, unless the activity is already finishing,
 * broadcasts light_app_share and closes it.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;

import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class DisbandCallback extends ResultCallback<BaseResponse2> {
    final DisbandConfirmListener parent;
    
    DisbandCallback(DisbandConfirmListener listener) {
        this.parent = listener;
    }
    
    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccessful()) {
            ToastUtils.showToast(parent.parent.activity, parent.parent.activity.getString(R.string.dissolution_group_success));
            Agora.logout(parent.parent.activity.group.groupId);
            parent.parent.activity.removeGroupCache(parent.parent.activity.group.groupId);
            // Logout and cache removal run even when the activity is finishing; only the broadcast
            // and finish are skipped then.
            if (!parent.parent.activity.isFinishing()) {
                parent.parent.activity.sendBroadcast(new Intent("light_app_share"));
                parent.parent.activity.finish();
            }
        } else if (!parent.parent.activity.isFinishing()) {
            ToastUtils.showToast(parent.parent.activity, response.getError());
        }
    }
}
