/*
 * Reads the reply of a WiFi sign request sent by doSign. The parsed status decides the outcome: 1
 * saves and reports success, 2 and 3 report errors, and 3 also starts location so that
 * LocationCallback can retry. Every outcome except status 3 resets signType to -1 and pending to
 * false on the owner.
 */
package com.melvenix.android.util;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

class SignResponseHandler implements ResponseCallback<FormPostRequest> {
	
	final ClockInManager owner;
	
	SignResponseHandler(ClockInManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int requestId, FormPostRequest result) {
		JSONObject jsonObj = result.jsonObject;
		
		try {
			owner.signResult = new CheckinRecord(jsonObj);
			if (owner.signResult != null) {
				// saveSignResult runs before the listener hears of success, so the record is
				// stored and the sound plays first. The success code is 18 when signType is 1 and
				// 19 when it is 2.
				if (owner.signResult.status == 1) {
					owner.saveSignResult();
					
					if (owner.statusListener != null) {
						switch (owner.signType) {
						case 1:
							owner.statusListener.onStatus(18, "上班WIFI签到成功");
							break;
							
						case 2:
							owner.statusListener.onStatus(19, "下班WIFI签到成功");
							break;
							
						default:
							break;
						}
					}
					owner.signType = -1;
					owner.pending = false;
				} else if (owner.signResult.status == 2) {
					if (owner.statusListener != null) {
						owner.statusListener.onError(67, "企业未设置签到点");
					}
					owner.signType = -1;
					owner.pending = false;
				} else if (owner.signResult.status == 3) {
					if (owner.statusListener != null) {
						owner.statusListener.onError(68, "wifi没有与签到点建立关联直接内勤签到");
					}
					// signType and pending are left unchanged, because the attempt continues once
					// the location fix arrives.
					owner.startLocating();
				} else {
					owner.signType = -1;
					owner.pending = false;
				}
			} else {
				String actionName = "";
				if(owner.signType == 1){
					actionName = "上班";
				}else if(owner.signType == 2){
					actionName = "下班";
				}
				
				String errorInfo = actionName+"签到失败，原因： sign paresed from packet is null";
				AnalyticsHelper.reportUrl(owner.context, "Android签到反馈", errorInfo);
				owner.notifyError(errorInfo);
				
				owner.signType = -1;
				owner.pending = false;
			}
		} catch (WeiboException e) {
			// The error text is prefixed with the action name for signType 1 or 2, and has no
			// prefix otherwise. It goes to analytics and then to notifyError, which reports code
			// 50 or 51.
			String actionName = "";
			if(owner.signType == 1){
				actionName = "上班";
			}else if(owner.signType == 2){
				actionName = "下班";
			}
			
			String errorInfo = actionName+"签到失败，原因：errorCode=" + e.getCode() + ";errorMessage :"+ e.getMessage();
			AnalyticsHelper.reportUrl(owner.context, "Android签到反馈", errorInfo);
			owner.notifyError(errorInfo);
			
			owner.signType = -1;
			owner.pending = false;
		}
	}

	@Override
	public void onFailure(int requestId, FormPostRequest result, AbsException e) {
		// 状态码为 -998 时不上报失败
		if(e.getStatusCode()!=-998&&e!=null){
			String actionName = "";
			if(owner.signType == 1){
				actionName = "上班";
			}else if(owner.signType == 2){
				actionName = "下班";
			}
			
			String errorInfo = actionName+"签到失败，原因：errorCode=" + e.getStatusCode()+ ";errorMessage :"+e.getMessage();
			AnalyticsHelper.reportUrl(owner.context, "Android签到反馈",errorInfo);
			owner.notifyError(errorInfo);
		}
					
		// The reset happens for every failure, including the -998 ones that are not reported.
		owner.signType = -1;
		owner.pending = false;
	}
}
