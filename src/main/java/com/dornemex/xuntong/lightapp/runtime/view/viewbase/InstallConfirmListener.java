/*
 * Positive action of DialogHandler's install prompt: dismisses the dialog, opens the LightAppInfo
 * url from the host activity, then sets a right-to-left slide animation.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.content.DialogInterface;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    final DialogHandler parent;
    final JsResultHandler.LightAppInfo appInfo;

    InstallConfirmListener(DialogHandler parent, JsResultHandler.LightAppInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.openUrl(parent.owner.jsUtils.getHostActivity(), this.appInfo.url);
        // Called right after openUrl so the slide applies to the transition it starts, if any.
        parent.owner.jsUtils.getHostActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
