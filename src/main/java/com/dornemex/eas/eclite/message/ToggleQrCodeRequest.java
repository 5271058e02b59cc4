/*
 * Sends four form parameters to the QR code toggle path: eid, user id, group id and the on/off
 * status; setParams fills all of them in one call.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 群二维码开关：status 为 1 时允许扫码加入，0 时关闭。
 */
public class ToggleQrCodeRequest extends BaseRequest {

	private String eid;
	private String userId;
	private String groupId;
	private int status;

	@Override
	public void initRequest() {
		setTypeAndPath(1, "ecLite/convers/toggleQrCode.action");
	}

	@Override
	public NameValuePair2[] getParams() {
		return new NameValuePair2[] { param("eid", eid), param("userId", userId),
				param("groupId", groupId), intParam("status", status) };
	}

	/**
	 * Call this before sending; until then the strings are null and status is 0.
	 */
	public void setParams(String eid, String userId, String groupId, int status) {
		this.eid = eid;
		this.userId = userId;
		this.groupId = groupId;
		this.status = status;
	}
}
