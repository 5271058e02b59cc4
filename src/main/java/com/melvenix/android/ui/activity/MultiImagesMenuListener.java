/*
 * Runs the choice made in the image action dialog of MultiImagesFrameActivity for the image at
 * index. The dialog is dismissed first, and then the chosen string resource id picks one action: a
 * QR request using the stored menuTitle, saving the image locally, adding it to favorites, or
 * fetching the image list for index. Any other id does nothing.
 */
package com.melvenix.android.ui.activity;

import android.widget.Toast;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.FavoriteManager;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONException;

class MultiImagesMenuListener implements BottomListDialog.OnValueSelectedListener {
    final MultiImagesFrameActivity activity;
    final int index;

    MultiImagesMenuListener(MultiImagesFrameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onValueSelected(int itemResId) {
        activity.actionDialog.dismiss();
        switch (itemResId) {
            case R.string.btn_dialog_qrcode:
                // menuTitle is set by MultiImagesQrCallback from a non-blank decode result; when
                // it is null or blank the request is skipped.
                if (!StringUtil.isNullOrBlank(activity.menuTitle)) {
                    activity.requestAccess(activity.menuTitle);
                }
                break;
            case R.string.save_to_local:
                activity.galleryView.saveImage();
                break;
            case R.string.titlebar_popupwinodw_item_sc:
                try {
                    // Picks the id by origin: a fromServer of 0 uses idOnXtServer, and any other
                    // value uses idOnServer.
                    String fileId = activity.imageList.get(index).fromServer == 0 ? activity.imageList.get(index).idOnXtServer : activity.imageList.get(index).idOnServer;
                    FavoriteManager.addFavorite(fileId, activity);
                } catch (JSONException e) {
                    // A JSONException from addFavorite only shows a long toast; no other state
                    // changes.
                    Toast.makeText(activity, "收藏失败", Toast.LENGTH_LONG).show();
                }
                break;
            case R.string.titlebar_popupwinodw_item_zf:
                activity.fetchImageList(index);
                break;
        }
    }
}
