/*
 * Request interceptor that never blocks: both the pre-request and post-response checks return true
 * for any activity, request and response.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

final class AllowAllInterceptor implements RequestInterceptor {
	@Override
	public boolean checkBefore(final Activity activity, final BaseRequest request,
			final BaseResponse2 response) {
		return true;
	}

	@Override
	public boolean checkAfter(final Activity activity, final BaseRequest request,
			final BaseResponse2 response) {
		return true;
	}
}
