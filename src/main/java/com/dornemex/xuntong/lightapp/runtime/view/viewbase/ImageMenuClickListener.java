/*
 * Carries out the action picked from an image context menu by turning the clicked row into a
 * string resource id stored in items and acting on imageUrl.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.content.DialogInterface;

import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.List;

class ImageMenuClickListener implements DialogInterface.OnClickListener {
    final JsResultHandler owner;
    final List items;
    final String imageUrl;

    ImageMenuClickListener(JsResultHandler owner, List list, String imageUrl) {
        this.owner = owner;
        this.items = list;
        this.imageUrl = imageUrl;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // items holds Integer resource ids in row order and which indexes it, e.g. items [copy
        // image url, save image] with which 1 saves the image.
        switch (((Integer) items.get(which)).intValue()) {
            case R.string.webview_copy_image_url:
                UiHelper.copyText(owner.jsUtils.getHostActivity(), this.imageUrl);
                return;
            // Copying a link copies the same imageUrl as copying the image url.
            case R.string.webview_copy_link:
                UiHelper.copyText(owner.jsUtils.getHostActivity(), this.imageUrl);
                return;
            case R.string.webview_save_image:
                owner.loadImageFromUrl(this.imageUrl);
                return;
            // Any other id is ignored.
            default:
                return;
        }
    }
}
