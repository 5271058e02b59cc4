/*
 * parseData is empty, so only what BaseResponse2 parses is kept and no payload is read.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

/**
 * 通用的返回类
 */
public class PlainResponse extends BaseResponse2 {
	@Override
	protected void parseData(JSONObject response) throws Exception {

	}
}
