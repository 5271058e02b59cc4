/*
 * Sets the open flag on BaseResponse2 at construction and parses no payload. Its getters return
 * the inherited error, errorCode and success fields exactly as stored.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 只做操作成功或失败，无其他返回数据的时候用
 *
 */
public class StatusResponse extends BaseResponse2 {
	
	public StatusResponse() {
		super();
		setOpen(true);
	}

	@Override
	protected void parseData(JSONObject response) throws Exception {

	}

	@Override
	public String getError() {
		return error;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public boolean isSuccess() {
		return success;
	}

}
