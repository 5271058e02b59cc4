/*
 * Callback whose getType code decides which worker notifications reach it.
 */
package com.dornemex.eas.eclite.service;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public interface ServiceListener {
	int getType();
	void callback(BaseResponse2 r);
}
