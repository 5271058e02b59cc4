/*
 * Measures the image, attachment, voice and video cache folders off the main thread, then shows
 * the results on the owning screen. doInBackground runs loadCashSizes, which writes each
 * category's display label and byte size into the screen's fields. It returns 0 when all four
 * labels read "0 B". onPostExecute then passes that code to updateCashViews, which reads the same
 * fields, so those fields hold fresh values only after the background step has finished.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.eas.eclite.ui.util.SessionUtils;

import java.util.HashMap;

class CashSizeLoadTask extends AsyncTask<Object, Integer, Integer> {
	final FeatureCashClearFragment fragment;
	
	CashSizeLoadTask(FeatureCashClearFragment fragment){
		this.fragment = fragment;
	}
	
	protected void updateCashViews(Integer result) {
		// A result of 0 means every category read "0 B". In that case the session cache is cleared
		// and a no-cache toast is shown, and the four labels below are still refreshed.
		if (result == 0) {
			SessionUtils.clearCache();
			ToastUtils.showToastById(fragment, R.string.no_cash, 0);
		}
		fragment.imageSizeText.setText("(" + fragment.imageSizeValue + ")");
		fragment.attachSizeText.setText("(" + fragment.attachSizeValue + ")");
		fragment.voiceSizeText.setText("(" + fragment.voiceSizeValue + ")");
		fragment.videoSizeText.setText("(" + fragment.videoSizeValue + ")");
		// The clearable total is written only when at least one category is checked; otherwise the
		// hint keeps its previous text.
		if (fragment.imageChecked || fragment.attachChecked || fragment.voiceChecked || fragment.videoChecked) {
			fragment.clearHintText.setText(String.format( fragment.getResources().getString(R.string.can_clear_cashe_size), fragment.getSelectedSize()));
		}
		// Closes the progress dialog the screen may have opened for the scan; a null or hidden
		// dialog is left as it is.
		if (fragment.mProgressDialog != null && fragment.mProgressDialog.isShowing()) {
			fragment.mProgressDialog.dismiss();
		}
	}
	
	protected Integer loadCashSizes(Object... params) {
		HashMap<String, String> imageMap = FileUtil.getDirSizeInfo(FileUtil.imageDir, PathConfig.imageDir, PathConfig.originImageDir, PathConfig.headersDir);
		HashMap<String, String> attachMap = FileUtil.getDirSizeInfo(FileUtil.attachmentDir, PathConfig.FILE_PATH);
		HashMap<String, String> voiceMap = FileUtil.getDirSizeInfo(PathConfig.msgDir,FileUtil.voiceDir);
		HashMap<String, String> videoMap = FileUtil.getDirSizeInfo(FileUtil.videoDir);		
		// The "hasChangeUnity" entry feeds the shown label and the "unitByByte" entry feeds the
		// size fields below, one pair per category.
		fragment.imageSizeValue = imageMap.get("hasChangeUnity");
		fragment.attachSizeValue = attachMap.get("hasChangeUnity");
        fragment.voiceSizeValue = voiceMap.get("hasChangeUnity");
        fragment.videoSizeValue = videoMap.get("hasChangeUnity");
        fragment.imageSize = imageMap.get("unitByByte");
		fragment.attachSize = attachMap.get("unitByByte");
        fragment.voiceSize = voiceMap.get("unitByByte");
        fragment.videoSize = videoMap.get("unitByByte");
        // The empty test compares the formatted labels, not byte counts, so it depends on each
        // label being exactly "0 B".
        if (fragment.attachSizeValue.equals("0 B") && fragment.imageSizeValue.equals("0 B") && fragment.voiceSizeValue.equals("0 B") && fragment.videoSizeValue.equals("0 B")) {
        	return 0;
        }
		return 1;
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		return loadCashSizes(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		updateCashViews(result);
	}
}
