/*
 * Handles taps on the traceless-mode items of the chat's bottom panel: choosing traceless images,
 * leaving traceless mode, or taking a traceless photo with the camera. Each handled tap is logged
 * as a session_panel_item event with its own label.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.client.R;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.util.PathConfig;

import java.io.File;

class PanelItemClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity activity;
	
	PanelItemClickListener(final ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// the item's tag holds a view whose tag is the item's string id
		final View v = (View) view.getTag();
		// The id is unboxed from the inner view's tag; an id outside the three cases does nothing.
		switch ((int)(Integer) v.getTag()) {
			case R.string.multexpression_item_image_traceless: {
				this.activity.bottomMenu.hide();
				AnalyticsHelper.logEventWithLabel(this.activity, "session_panel_item", "无痕图片");
				this.activity.chooseImages();
				break;
			}
			case R.string.multexpression_item_traceless_exit: {
				this.activity.showNormalMenu();
				this.activity.clearTraceless();
				AnalyticsHelper.logEventWithLabel(this.activity, "session_panel_item", "退出无痕消息");
				break;
			}
			case R.string.multexpression_item_camera_traceless: {
				// Without a mounted SD card a toast is shown and the camera is not started.
				if (!CommonUtils.isSdCardMounted()) {
					ToastUtils.showToastWithDuration(this.activity, "没有SD卡", 1);
					break;
				}
				this.activity.bottomMenu.hide();
				final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The nanoTime-based name is kept on the activity and saved in the cache before
				// the camera starts.
				this.activity.cameraImageName = System.nanoTime() + "-org.xtimg";
				Cache.saveLastCameraImageName(this.activity.cameraImageName);
				// The camera writes to that name under PathConfig.imageDir and is asked not to
				// return the image data; request code 2 marks the result.
				intent.putExtra("output", Uri.fromFile(new File(PathConfig.imageDir, this.activity.cameraImageName)));
				intent.putExtra("return-data", false);
				this.activity.startActivityForResult(intent, 2);
				AnalyticsHelper.logEventWithLabel(this.activity, "session_panel_item", "无痕拍照");
				break;
			}
		}
	}
}
