/*
 * Translates a download task's callbacks, keyed by file ID, into registry listener calls on the
 * view holder currently mapped to that ID. Finishing or failing also drops the ID from the pending
 * list, so the same file can be requested again.
 */
package com.melvenix.android.ui.vedio.playvedio;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.vedio.ui.VedioHolder;

final class DownloadCallbackAdapter implements DownloadTask.DownloadCallback {
	final DownloadRegistry.DownloadRegistryListener listener;
	/**
	 * Set by the start, progress or failure callback. It stays empty until then, so a success with
	 * no prior callback removes no ID.
	 */
	String id;

	DownloadCallbackAdapter(DownloadRegistry.DownloadRegistryListener listener) {
		this.listener = listener;
		id = "";
	}

	@Override
	public void onSuccess() {
		// Success and failure skip the tag check and notify whichever holder is mapped to the ID.
		DownloadRegistry.pendingIds.remove(id);
		if (DownloadRegistry.viewsById.get(id) != null) {
			if (listener != null)
				listener.onDownloaded(DownloadRegistry.viewsById.get(id));
		}
	}

	@Override
	public void onProgress(int i, DocInfo fileInfo) {
		id = fileInfo.fileID;
		VedioHolder v = DownloadRegistry.viewsById.get(fileInfo.fileID);
		if (v != null) {
			// A holder can be re-tagged to another file after the download began, so progress is
			// reported only while its tag still matches this file.
			if (fileInfo.fileID.equals(v.getTag())) {
				if (listener != null)
					listener.onProgress(v, i);
			}
		}
	}

	@Override
	public void onFailed(String fileId, String message) {
		id = fileId;
		DownloadRegistry.pendingIds.remove(id);
		if (DownloadRegistry.viewsById.get(id) != null) {
			if (listener != null)
				listener.onFailed(DownloadRegistry.viewsById.get(id), message);
		}
	}

	@Override
	public void onStart(DocInfo fileInfo) {
		id = fileInfo.fileID;
		VedioHolder v = DownloadRegistry.viewsById.get(fileInfo.fileID);
		if (v != null) {
			if (fileInfo.fileID.equals(v.getTag())) {
				if (listener != null)
					listener.onStart(v);
			}
		}
	}
}
