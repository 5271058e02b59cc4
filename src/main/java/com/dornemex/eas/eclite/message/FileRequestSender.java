package com.dornemex.eas.eclite.message;

import android.app.Activity;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.message.openaccess.MarkDocMessageRequest;
import com.dornemex.eas.eclite.message.openaccess.MarkDocMessageResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.DebugLog;

/**
 * 文档以消息形式发到会话后，把该文档与消息、会话关联到文档服务。
 */
public final class FileRequestSender {

	private static final FileRequestSender INSTANCE = new FileRequestSender();

	private FileRequestSender() {
	}

	public static FileRequestSender getInstance() {
		return INSTANCE;
	}

	/**
	 * A null docInfo (the shared message could not be read) sends nothing.
	 */
	public void sendFileRequest(Activity activity, DocInfo docInfo, String groupId) {
		if (docInfo == null) {
			return;
		}
		MarkDocMessageRequest request = new MarkDocMessageRequest();
		request.networkId = UserPrefs.getNetworkId();
		request.threadId = groupId;
		request.messageId = docInfo.messageId;
		request.fileId = docInfo.fileID;
		request.userId = UserPrefs.getWbUserId();
		RequestHelper.sendWithErrorDialog(activity, request, new MarkDocMessageResponse(),
				new ResultCallback<BaseResponse2>() {
					@Override
					public void callback(BaseResponse2 response) {
						if (!response.isSuccessful()) {
							DebugLog.info("FileRequestSender", "文档关联消息失败：" + response.getError());
						}
					}
				});
	}
}
