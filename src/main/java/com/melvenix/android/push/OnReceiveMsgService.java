/*
 * Worker that parses each message extra as JSON and passes the object to PushUtils.cacheCmd and
 * then PushUtils.dispatchCmd. Missing or empty messages are skipped. Malformed JSON is only
 * logged, and neither call runs for it.
 */
package com.melvenix.android.push;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OnReceiveMsgService extends IntentService {

	public OnReceiveMsgService() {
		super("com.melvenix.android.push.OnReceiveMsgService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String message = intent.getStringExtra("message");
			if (!TextUtils.isEmpty(message)) {

				try {
					JSONObject json = new JSONObject(message);
					PushUtils.cacheCmd(json);
					PushUtils.dispatchCmd(json);

				} catch (JSONException e) {

					PushUtils.log("OnReceiveMsgService JSONException == "
							+ e.getMessage());
				}
			}
		}

	}
}
