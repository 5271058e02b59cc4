/*
 * IntentService that, when created, looks up the device's default notification ringtone and the
 * vibrator service and keeps them in fields; onHandleIntent has an empty body.
 */
package com.dornemex.eas.eclite.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class NoteService extends IntentService {

	public NoteService() {
		// IntentService uses this name for its worker thread.
		super("com.melvenix.android.push.NoteService");
	}

	/* class members */
	Ringtone ringtone;
	Vibrator vibrator;
	long[] vibratePattern = new long[] { 100, 400 };

	@Override
	public void onCreate() {
		super.onCreate();
		Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		ringtone = RingtoneManager.getRingtone(getApplicationContext()
				.getApplicationContext(), ringtoneUri);
		vibrator = (Vibrator) getApplicationContext().getSystemService(
				VIBRATOR_SERVICE);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
