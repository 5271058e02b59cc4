/*
 * Asks the server which push type to use, sending the ROM name reported by RomUtils as phoneModel.
 */
package com.dornemex.eas.eclite.message;

import com.melvenix.android.util.RomUtils;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class PushTypeRequest extends BaseRequest {

	public PushTypeRequest() {		
	}

	@Override
	public void initRequest() {
		setTypeAndPath(1, "getPushType.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		// The ROM name is read each time the parameters are built, not at construction.
		return NameValuePair2.pairOf("phoneModel", RomUtils.getRomName()).toArray();
	}

}
