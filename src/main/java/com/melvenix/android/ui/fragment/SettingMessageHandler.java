/*
 * Handler for the settings screen that turns message codes into UI work. Code 16 reloads the
 * settings and 17 shows a progress dialog with the message text. Code 18 closes that dialog and,
 * for an "update" result, shows a success toast and refreshes the last-upload label.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class SettingMessageHandler extends Handler {
	final FeatureSettingFragment fragment;
	
	SettingMessageHandler(FeatureSettingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 16:
			fragment.loadSettings();
			break;
		case 17:
			String showMsg = String.valueOf(msg.obj);
			// This replaces any dialog already held in the field; code 18 later dismisses
			// whichever one is stored there.
			fragment.mProgressDialog = DialogUtils.createProgressDialog(fragment, showMsg);
			fragment.mProgressDialog.show();
			break;
		case 18:
			String resMsg = String.valueOf(msg.obj);
			if (fragment.mProgressDialog != null) {
				fragment.mProgressDialog.dismiss();
				fragment.mProgressDialog = null;
			}

			// The comparison ignores case, and any other result closes the dialog without a toast.
			if ("update".equalsIgnoreCase(resMsg)) {
				Toast.makeText(fragment, fragment.getString(R.string.upload_person_index_success), Toast.LENGTH_SHORT).show();
				fragment.updateUserIndexTimeText.setText(fragment.getLastUploadTime());
			}
			break;
		case 19:
			// Nothing in this screen sends 19; it is accepted and ignored.
			break;
			
		default:
			break;
		}
	}
}
