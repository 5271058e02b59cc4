/*
 * Dispatches a download task's status messages to its callback on the Looper of the thread that
 * created the task: 0 is failure, 1 success, 2 progress through updateProgress, and 3 start.
 */
package com.melvenix.android.ui.vedio.playvedio;

import android.os.Handler;
import android.os.Message;

class DownloadTaskHandler extends Handler {
	final DownloadTask task;

	DownloadTaskHandler(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 下载失败
			if (task.callback != null)
				task.callback.onFailed(task.fileInfo.fileID, "download faild!");
			break;
		case 1:// 下载成功

			if (task.callback != null)
				task.callback.onSuccess();
			break;
		case 2:// 更新进度
			task.updateProgress(task.progressBuilder.build());
			break;
		case 3:// 开始下载
			if (task.callback != null)
				task.callback.onStart(task.fileInfo);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
