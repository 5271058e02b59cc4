/*
 * Keeps a stored server clock in step with each response's Date header, saving the server time and
 * the local-minus-server offset when they drift apart.
 */
package com.dornemex.eas.eclite.support.net.http;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.melvenix.android.settings.AppSettings;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DateSyncInterceptor implements Interceptor {

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"E, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response res = chain.proceed(chain.request());
		try {
			String dateStr = res.header("Date");
			if (dateStr == null) {
				return res;
			}
			long time;
			// SimpleDateFormat is not thread-safe and this instance is shared by all calls, hence
			// the lock.
			synchronized (dateFormat) {
				time = dateFormat.parse(dateStr).getTime();
			}
			// Updates only on a gap above 10000 ms: a stored clock of T-15000 against a header of
			// T updates, and with the device 3000 ms ahead the offset becomes 3000.
			if (Math.abs(time - AppSettings.getTimeServerClock()) > 10 * 1000) {
				AppSettings.setTimeServerClock(time);
				AppSettings.setTimeServerOffset(new Date().getTime() - time);
			}
		} catch (ParseException e) {

		}
		return res;
	}

}
