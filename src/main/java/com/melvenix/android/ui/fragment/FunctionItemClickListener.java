package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;

import java.io.File;

/**
 * The function panel of a conversation reports the string id of the tapped function as the
 * position: picture, camera, location or emotions. The results come back to onActivityResult
 * under request codes 3 (picture), 1 (camera) and 7 (location).
 */
class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    final SessionFragmentActivity activity;

    FunctionItemClickListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case R.string.pic1: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 3);
                activity.attachmentPanel.hide();
                break;
            }
            case R.string.takepic: {
                File destDir = new File(FileUtil.imageDirRef);
                if (!destDir.isDirectory()) {
                    destDir.mkdirs();
                }
                // ImageSaveTask reads the photo back from tempFile.
                activity.tempFile = new File(String.format("%s%s.jpg", FileUtil.imageDirRef,
                        String.valueOf(System.currentTimeMillis())));
                StatusNewActivity.startCaptureForResult(activity, 1, activity.tempFile);
                activity.attachmentPanel.hide();
                break;
            }
            case R.string.weizhi:
                activity.openLocationPicker();
                activity.attachmentPanel.hide();
                break;
            case R.string.biaoqing:
                activity.attachmentPanel.showEmotion();
                break;
            default:
                break;
        }
    }
}
