/*
 * Starts the attendee side of a share by launching an activity for the third-party shareplay
 * action with the access code and server attached. The connect flag and a mode of false mark this
 * launch as a join, where ShareplayStarter's launch is a start.
 */
package cn.norvavio.moffice.shareplay.impl;

import android.content.Context;
import android.content.Intent;

import cn.norvavio.moffice.shareplay.ShareplayJoiner;
import cn.norvavio.moffice.shareplay.exception.ShareplayException;

/**
 * 实现以参会者方式加入演播
 */
public class ShareplayJoinerImpl implements ShareplayJoiner {

	private Context mContext;

	public ShareplayJoinerImpl(Context context) {
		mContext = context;
	}

	@Override
	public void joinShareplay(String accesscode, String server)
			throws ShareplayException {
		Intent intent = new Intent(
				"cn.norvavio.moffice.shareplay.intent.action.THIRD_SHAREDPLAY_ACTION");
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application context
		// rather than an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ppt_sharedplayConnect", true);
		intent.putExtra("ppt_sharedplayConnect_mode", false);
		intent.putExtra("pt_sharedplay_trigger_point","third_app_start_shareplay");
		intent.putExtra("ppt_sharedplayConnect_serverCode", server);
		intent.putExtra("ppt_sharedplayConnect_accessCode", accesscode);

		// Any Throwable, including ActivityNotFoundException when nothing handles the action,
		// becomes a ShareplayException that carries only the original message.
		try {
			mContext.startActivity(intent);
		} catch (Throwable t) {
			throw new ShareplayException(t.getMessage());
		}
	}

}
