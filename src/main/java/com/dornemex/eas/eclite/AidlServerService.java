/*
 * Bound service that hands every client the same ContactInfoBinder, created once with this
 * service.
 */
package com.dornemex.eas.eclite;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AidlServerService extends Service {

	private com.dornemex.eas.eclite.aidl.AidlServerService.Stub binder = new ContactInfoBinder(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
