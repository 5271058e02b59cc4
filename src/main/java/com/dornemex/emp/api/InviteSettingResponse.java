/*
 * Reads an enterprise's invitation settings from the data object into public fields, but only when
 * the inherited error code is 0. It then copies three of them into the ShellSession singleton and
 * into ShellPreferences2. Missing keys fall back to defaults: invitation "0", isInviteApprove "1",
 * and bossTalkShow and funcSwitch empty.
 */
package com.dornemex.emp.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

/**
 * 获取企业邀请设置 返回数据
 * 
 * 
 */
public class InviteSettingResponse extends BaseResponse2 {

	public String invitation;
	public String bossTalkShow;
	public String funcSwitch;
	public String isInviteApprove;
	public String bossTalkName = "";

	@Override
	protected void parseData(JSONObject jsonObject) throws Exception {

		if (!jsonObject.isNull("data")) {

			JSONObject jo = jsonObject.optJSONObject("data");

			if (jo != null) {
				// A non-zero error code leaves every field at its initial value, which is null
				// except for bossTalkName, which stays "".
				switch (this.getErrorCode()) {
				case 0:

					invitation = jo.optString("invitation", "0"); // 获取显示邀请是否显示邀请
					isInviteApprove = jo.optString("isInviteApprove", "1"); // 是否要提交审核
					bossTalkShow = jo.optString("bosstalkshow", ""); // 获取老板说是否显示
					// The one-argument optString gives "" for a missing key. This value stays in
					// the field only and is not written to the session or preferences.
					bossTalkName = jo.optString("bosstalkName");
					funcSwitch = jo.optString("funcswitch", "");

					if (invitation != null) {
						ShellSession.getInstance().setServerAddress(invitation);

						ShellPreferences2.getInstance().setInvitation(invitation);
					}

					if (bossTalkShow != null) {
						ShellSession.getInstance().setServerHost(bossTalkShow);

						ShellPreferences2.getInstance().setBosstalkshow(bossTalkShow);
					}

					if (funcSwitch != null) {
						ShellSession.getInstance().setPhoneNumber(funcSwitch);

						ShellPreferences2.getInstance().setFuncSwitch(funcSwitch);
					}

					break;

				default:
					break;
				}
			}

		}
	}
}
