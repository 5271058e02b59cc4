/*
 * Submits sign-in records that were stored offline, and single new ones. A "photo" sign uploads
 * its attachments with PhotoAttachmentCallback and then posts a ClockInRequest through
 * sendManualSign. A "manual" sign uploads with ManualAttachmentCallback and then posts an
 * UpdateSignRequest through sendPhotoSign; with no attachments it posts at once. The submit
 * callbacks write lastResult, update both stores and set signSynced. startSync runs SyncTask over
 * the stored signs, and submitSign runs one sign through RetryCallback.
 */
package com.zenleMex.checkin.share2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.exception.NetworkException;
import com.zenleMex.checkin.storage.OfflineSignDao;
import com.zenleMex.checkin.storage.SignDao;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.UpdateSignRequest;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.request2.ClockInRequest;
import com.melvenix.android.ui.push.NotificationHelper;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineSignSync {

	/**
	 * Result of submitSign: onSuccess gets the record built from the server reply. onError gets
	 * 101 for a null sign, or 102 when no result is held or the executor fails.
	 */
	public static interface SignCallback {
		public void onSuccess(SignRecord newSignRecord);

		public void onError(int error);
	}

	Context context;

	SignDao signCache;

	OfflineSignDao offlineStore;
	/**
	 * SyncTask replaces this with whatever the offline store returns, so the list made in the
	 * constructor is only a starting value.
	 */
	List<SignInInfo> pendingSigns;

	/**
	 * syncing stops startSync from launching a second SyncTask until the running one clears it.
	 * signSynced is reset at each start and set only by PhotoSubmitCallback or
	 * ManualSubmitCallback.
	 */
	boolean syncing = false;
	boolean signSynced = false;

	/**
	 * Holds the last record a submit callback built; RetryCallback.success reads it to choose
	 * between onSuccess and onError.
	 */
	SignRecord lastResult = null;

	public OfflineSignSync(Context context) {
		this.context = context;

		signCache = new SignDao("");
		offlineStore = new OfflineSignDao("");

		pendingSigns = new ArrayList<SignInInfo>();
	}

	/**
	 * Dispatches by clockInType in the same way as RetryCallback.run; "auto" and any other type
	 * are skipped.
	 */
	void resendPending(List<SignInInfo> signs) {
		for (SignInInfo sign : signs) {
			if ("photo".equals(sign.clockInType)) {
				uploadPhotoAttachments(sign);
			} else if ("manual".equals(sign.clockInType)) {
				uploadManualAttachments(sign);
			} else if ("auto".equals(sign.clockInType)) {
			}
		}
	}

	public void submitSign(SignInInfo sign, SignCallback callback) {
		// A null sign fails at once with 101 and never reaches the executor.
		if (sign == null) {
			if (callback != null) {
				callback.onError(101);
			}
			return;
		}
		AsyncExecutor.executeDefault(null, new RetryCallback(this, callback,
				sign));
	}

	public void startSync() {
		// Reset before the task starts, so the notification reflects only signs submitted after
		// this point.
		if (!syncing) {
			syncing = true;
			signSynced = false;
			AsyncTaskUtils.executeTask(new SyncTask(this), new Void[0]);
		}

	}

	void showSignNotification(String message) {
		Intent i = new Intent();

		Bundle bundle = new Bundle();

		i.setClass(context, MobileCheckInActivity.class);
		// NEW_TASK lets the activity be started from any Context. CLEAR_TOP removes activities
		// stacked above an existing MobileCheckInActivity.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Tells MobileCheckInActivity that it was opened from this notification.
		bundle.putString("mobileCheckInFrom",
				"fromWifiSignNotification");
		i.putExtras(bundle);

		NotificationHelper.showNotificationWithIntent(context,
				R.drawable.notify_sign_large_icon, message, i, null);
	}

	/**
	 * Always returns null. Without attachments, the sign is submitted directly and the photo id
	 * string is empty. Otherwise the files are uploaded, and ManualAttachmentCallback submits the
	 * sign when the upload reply arrives.
	 */
	final SignRecord uploadManualAttachments(final SignInInfo sign) {
		if (sign.attachment == null || sign.attachment.isEmpty()) {
			sendPhotoSign(null, buildSignRequest(sign), sign.id);
			return null;
		} else {
			ArrayList<String> filePaths = new ArrayList<String>();
			for (Attachment att : sign.attachment) {
				// Uses the thumbnail when that path exists as a local file, and the original URL
				// otherwise, so each attachment adds exactly one path.
				File thumb = new File(att.getThumbUrl());
				if (thumb.exists()) {
					filePaths.add(att.getThumbUrl());
				} else {
					filePaths.add(att.getOriginalUrl());
				}
			}

			FormPostRequest request = AttendanceApi.uploadFiles(filePaths);
			request.setPathPrefix("");
			request.setAbsolute(true);

			NetworkManager.getInstance().getLimitedEngine()
					.send(request, context, new ManualAttachmentCallback(this,
							sign));

			return null;
		}
	}

	/**
	 * Unlike uploadManualAttachments, a photo sign with no attachments returns without sending
	 * anything.
	 */
	final void uploadPhotoAttachments(final SignInInfo sign) {
		if (sign.attachment == null || sign.attachment.isEmpty())
			return;

		ArrayList<String> filePaths = new ArrayList<String>();
		for (Attachment att : sign.attachment) {
			File thumb = new File(att.getThumbUrl());
			if (thumb.exists()) {
				filePaths.add(att.getThumbUrl());
			} else {
				filePaths.add(att.getOriginalUrl());
			}
		}

		FormPostRequest request = AttendanceApi.uploadFiles(filePaths);
		request.setPathPrefix("");
		request.setAbsolute(true);

		NetworkManager.getInstance().getLimitedEngine()
				.send(request, context, new PhotoAttachmentCallback(this, sign));

	}

	final void sendPhotoSign(List<FileItem> fileItems,
			UpdateSignRequest.SignInData data, String signId) {
		// data is null for clockInTypes other than "photo" and "manual", and then nothing is sent.
		// A null fileItems list gives an empty photo id string.
		if (data != null) {
			ArrayList<String> photoId = new ArrayList<String>();
			if (fileItems != null)
				for (FileItem f : fileItems) {
					photoId.add(f.getFileId());
				}

			UpdateSignRequest request = new UpdateSignRequest();
			request.setSignData(data);
			request.setPhotoId(joinFileIds(photoId));

			NetworkManager.getInstance().getLimitedEngine()
					.send(request, context, new PhotoSubmitCallback(this, signId));
		}
	}

	/**
	 * Returns null for any other clockInType, which makes both send methods do nothing. Photo
	 * signs carry no location. Manual signs add the updateSignId, both coordinate pairs and the
	 * feature names. clockInTime is sent as its decimal string.
	 */
	final UpdateSignRequest.SignInData buildSignRequest(SignInInfo sign) {
		UpdateSignRequest.SignInData data = null;
		if ("photo".equals(sign.clockInType)) {
			data = new UpdateSignRequest.SignInData(sign.remark,
					sign.clockInType, sign.managerOId, sign.inCompany, String.valueOf(sign.clockInTime));
		} else if ("manual".equals(sign.clockInType)) {
			data = new UpdateSignRequest.SignInData(sign.updateSignId,
					sign.latitude, sign.longtitude, sign.org_latitude,
					sign.org_longitude, sign.featureName,
					sign.featurenamedetail, sign.remark, sign.clockInType, String.valueOf(sign.clockInTime));
		}
		return data;
	}

	final void sendManualSign(List<FileItem> fileItems,
			UpdateSignRequest.SignInData data, String signId) {
		// Both inputs must be non-null. parseFileList never returns null, so when called from
		// PhotoAttachmentCallback only a null data stops the send.
		if (data != null && fileItems != null) {
			ArrayList<String> photoId = new ArrayList<String>();

			for (FileItem f : fileItems) {
				photoId.add(f.getFileId());
			}

			ClockInRequest request = new ClockInRequest();
			request.setClockInInfo(data);
			request.setPhotoId(joinFileIds(photoId));

			NetworkManager.getInstance().getLimitedEngine()
					.send(request, context, new ManualSubmitCallback(this, signId));
		}
	}

	/**
	 * Null or empty input gives an empty list, and so does "[]". Any failure while parsing is
	 * wrapped in NetworkException.
	 */
	final List<FileItem> parseFileList(String fileIds) throws NetworkException {
		List<FileItem> list = new ArrayList<FileItem>();

		if (fileIds != null && !fileIds.isEmpty()) {
			try {
				JSONArray array = new JSONArray(fileIds);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						// optJSONObject gives null for an element that is not an object;
						// parseFileObject then throws, and the catch below converts that.
						JSONObject obj = array.optJSONObject(i);
						FileItem item = parseFileObject(obj);

						list.add(item);
					}
				}
			} catch (Exception e) {
				throw new NetworkException(e);
			}
		}

		return list;
	}

	private FileItem parseFileObject(JSONObject obj) {
		FileItem item = null;
		// The opt getters return "" or 0 for missing keys, so a missing fileName gives an empty
		// extension instead of an exception.
		String fileId = obj.optString("fileId");
		int length = obj.optInt("length");
		String fileName = obj.optString("fileName");
		String ext = getFileExtension(fileName);
		String time = obj.optString("uploadDate");
		item = new FileItem(fileId, fileName, ext, length, time);
		return item;
	}

	/**
	 * Every id is followed by a comma: ["a","b"] gives "a,b,", and an empty list gives "".
	 */
	private String joinFileIds(ArrayList<String> fileIds) {
		StringBuffer buffer = new StringBuffer();
		for (String f : fileIds) {
			buffer.append(f);
			buffer.append(",");
		}
		return buffer.toString();
	}

	private String getFileExtension(String fileName) {
		String lowerName = fileName.toLowerCase();
		String ext = "";

		// The dot must come after position 0. "Photo.JPG" gives "jpg" and "a.b.png" gives "png",
		// while ".png" and "photo" give "".
		if (lowerName.indexOf(".") > 0) {
			int index = lowerName.lastIndexOf('.');
			ext = lowerName.substring(index + 1, lowerName.length());
		}

		return ext;

	}

}
