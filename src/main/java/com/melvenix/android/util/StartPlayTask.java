/*
 * Worker task queued by startPlay. It makes sure the controller exists, prepares a temporary copy
 * of the file and asks the controller to start sharing it. Failures are reported to the listener
 * from inside run, and success and fail do nothing.
 */
package com.melvenix.android.util;

import cn.norvavio.moffice.shareplay.exception.ShareplayException;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.io.File;

class StartPlayTask extends AsyncExecutor.Callback<Object> {
	final ShareplayManager owner;
	final String filePath;
	StartPlayTask(ShareplayManager owner, String filePath) {
		this.owner = owner;
		this.filePath = filePath;
	}

	public void run(Object data) throws AbsException {
		DebugLog.debug("WPSShare", "starPlay file=" + filePath);
		try {
			if (owner.player == null) {
				owner.initPlayer();
			}
			// The copy keeps only the file name, so "/docs/a.docx" becomes tempDir + "a.docx".
			String outFilePath = FileUtil.tempDir
					+ filePath.substring(filePath
							.lastIndexOf(File.separatorChar) + 1);
			boolean exists = new File(outFilePath).exists();
			// An existing temp file with that name is reused as it is, without being written
			// again.
			if(!exists){
				FileCrypto.cipherFile(filePath, outFilePath, 2, 0);
			}
			owner.player.startShareplay(outFilePath,
					null);
		} catch (ShareplayException e) {
			DebugLog.debug("WPSShare", "starPlay exception=" + e);
			if (owner.playListener != null) {
				owner.playListener.onStartError(e);
			}
		} catch (Exception e) {
			DebugLog.debug("WPSShare", "starPlay exception=" + e);
			if (owner.playListener != null) {
				owner.playListener.onStartError(e);
			}
			// Other exceptions also drop the controller, so the next use rebuilds it.
			if (owner.player != null) {
				owner.player = null;
			}
		}
	}

	@Override
	public void success(Object data) {
	}

	@Override
	public void fail(Object data, AbsException exception) {
	}

}
