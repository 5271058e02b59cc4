/*
 * Carries phone, name and eid for creating a company and offers them two ways: as a JSON body and
 * as the same three values in form pairs. setMode is not called here.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

/**
 * 创建公司
 * 
 */
public class CreateCompanyRequest extends BaseRequest {

	private String phone;
	private String name;
	private String eid;

	// 是否发送json方式请求
	@Override
	public boolean isJsonBody() {
		return true;
	}

	@Override
	public JSONObject buildJsonBody() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("name", name);
		jo.put("phone", phone);
		jo.put("eid", eid);
		return jo;
	}

	@Override
	public void initRequest() {

		setTypeAndPath(3, "openaccess/user/phonecreatecompany");
	}

	@Override
	public NameValuePair2[] getParams() {
		// Pair order is phone, name, eid; null fields are handed to pairOf as they are.
		return NameValuePair2.pairOf("phone", phone).pairOf("name", name)
				.pairOf("eid", eid).toArray();

	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
