/*
 * Dispatches a tap in the chat's "+" panel by string resource id. Most items hide the bottom menu
 * and start a screen for a result. The @ and traceless items act in place on the input or the mode
 * and leave the panel as it is. The camera item stores its file name on the activity and through
 * Cache; the @ item stores the insertion offset in atPosition.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.util.PathConfig;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.activity.SelectLocationActivity;
import com.melvenix.android.ui.vedio.recordvedio.MakevideoBasicActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;

import java.io.File;

/**
 * Items of the "+" panel of a normal chat; the panel passes the item's string id as position.
 * Each opens the screen whose result onActivityResult handles under the same request code:
 * 10 pictures, 2 camera, 53 short video, 4 files, 8 location.
 */
class NormalMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    NormalMenuItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Switching on resource ids works only because the panel reports ids as positions. A plain
        // row index that matches no id falls to default and does nothing.
        switch (position) {
            case R.string.multexpression_item_image:
                activity.bottomMenu.hide();
                AnalyticsHelper.logEventWithLabel(activity, "session_panel_item", "\u56fe\u7247");
                activity.chooseImages();
                break;
            case R.string.multexpression_item_camera: {
                // Without a mounted SD card only a toast is shown; the panel stays open and no
                // camera is started.
                if (!CommonUtils.isSdCardMounted()) {
                    ToastUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.no_sdcard_info), 1);
                    break;
                }
                activity.bottomMenu.hide();
                // Each capture gets a fresh name from System.nanoTime, for example 123456789.png.
                // The same name is kept on the activity and saved through Cache.
                activity.cameraImageName = System.nanoTime() + ".png";
                Cache.saveLastCameraImageName(activity.cameraImageName);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera is told to write the full picture to this file under
                // PathConfig.imageDir, and "return-data" false asks for no bitmap in the result
                // intent.
                intent.putExtra("output", Uri.fromFile(new File(PathConfig.imageDir, activity.cameraImageName)));
                intent.putExtra("return-data", false);
                activity.startActivityForResult(intent, 2);
                AnalyticsHelper.logEventWithLabel(activity, "session_panel_item", "\u62cd\u7167");
                break;
            }
            case R.string.multexpression_item_camera_video:
                activity.bottomMenu.hide();
                activity.startActivityForResult(new Intent(activity, MakevideoBasicActivity.class), 53);
                break;
            case R.string.multexpression_item_file:
                activity.bottomMenu.hide();
                activity.startActivityForResult(new Intent(activity, MyFileActivity.class)
                        .putExtra("titleName", activity.getString(R.string.choose_file)), 4);
                break;
            case R.string.multexpression_item_at:
                // The @ goes in at the selection start and that offset is kept in atPosition. With
                // a range selected, only its start is used and the selected text stays.
                activity.atPosition = activity.inputEditText.getSelectionStart();
                activity.inputEditText.getText().insert(activity.atPosition, "@");
                break;
            case R.string.multexpression_item_agora:
                activity.bottomMenu.hide();
                activity.startVoiceMeeting(true);
                break;
            case R.string.multexpression_item_location: {
                activity.bottomMenu.hide();
                Intent intent = new Intent(activity, SelectLocationActivity.class);
                intent.putExtra("come_from", "SEND_LOCATION");
                activity.startActivityForResult(intent, 8);
                break;
            }
            case R.string.multexpression_item_traceless:
                // The mode is toggled before the menu is shown, so the menu reflects the new
                // state.
                activity.toggleTraceless();
                activity.showTracelessMenu();
                break;
            default:
                break;
        }
    }
}
