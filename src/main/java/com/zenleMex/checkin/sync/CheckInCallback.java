/*
 * Handles the reply to a regular sign sent by requestAddress. A reply whose "success" is false
 * becomes a ServerException with the parsed error code and message, and a successful one becomes
 * the manager's current record and is reported as CHECK_IN_SUCCESS. Any exception on that path,
 * parse errors included, ends in CHECK_IN_FAIL. The sign data given at construction is kept
 * offline only when the transport itself fails with a code other than 401.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.exception.AppException;
import com.zenleMex.checkin.exception.ServerException;
import com.zenleMex.checkin.preference.PreferenceStore;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.UpdateSignRequest;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

class CheckInCallback implements ResponseCallback<FormPostRequest> {

    final CheckInManager manager;
    /**
     * Fallback data built in requestAddress; it is used only to save the sign offline.
     */
    final UpdateSignRequest.SignInData signData;

    CheckInCallback(CheckInManager manager, UpdateSignRequest.SignInData signData) {
        this.manager = manager;
        this.signData = signData;
    }

    @Override
    public void onSuccess(int requestId, final FormPostRequest request) {
        try {
            JSONObject obj = request.jsonObject;
            boolean success = obj.getBoolean("success");
            int errorCode = 0;
            String errorMsg = null;
            // opt returns null for a missing key, and the code then stays 0.
            Object codeObj = obj.opt("errorCode");
            if (codeObj != null) {
                // A non-String value or a non-empty String is parsed, e.g. 401 or "401" give 401
                // while "" leaves 0. A non-numeric string throws NumberFormatException, which is
                // caught below.
                if (!(codeObj instanceof String) || (!((String) codeObj).isEmpty())) {
                    errorCode = Integer.valueOf(codeObj.toString());
                }
            }
            if (obj.has("errorMessage")) {
                errorMsg = obj.getString("errorMessage");
            }
            // A failed reply without a message gets a default app string.
            if (!success && StringUtil.isNullOrBlank(errorMsg)) {
                errorMsg = AppUtils.getAppString(R.string.ext_265);
            }
            if (!success) {
                throw new ServerException(errorCode, errorMsg);
            }
            manager.currentRecord = new SignRecord(obj.toString());
            // Only status 1 is stored locally, and the share flag passed is its opposite: status 1
            // stores the record and sends false, while any other status stores nothing and sends
            // true.
            if (1 == manager.currentRecord.status) {
                manager.recordStore.insertRecord(manager.currentRecord);
            }
            //记录最后一次打卡时间
            PreferenceStore.setLastCheckinTime(new Date().getTime());
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_SUCCESS, 1 != manager.currentRecord.status, manager.currentRecord);
        } catch (Exception e) {
            // Error code 401 is treated as an invalid local time and gets a toast and fail(false).
            // Every other exception sends fail(true), and nothing is saved offline on this path.
            if (e instanceof AppException && ((AppException) e).getErrorCode() == 401) {
                //时间异常
                ToastUtils.showToastRes(EContactApplication.getContext(),R.string.toast_local_time_invalid);
                manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
            } else {
                manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, true);
            }
        }
    }

    @Override
    public void onFailure(int requestId, FormPostRequest request, AbsException e) {
        // Transport failures use the same 401 mapping as parse errors. Any other one keeps the sign
        // offline (CHECK_IN_FAIL_DATA_SAVE before CHECK_IN_FAIL), for OfflineSignSync to send later.
        if (e.statusCode == 401) {
            //时间异常
            ToastUtils.showToastRes(EContactApplication.getContext(),R.string.toast_local_time_invalid);
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        } else {
            manager.saveOfflineRecord(signData);
            manager.dispatchEvent(CheckInManager.CheckInEvent.CHECK_IN_FAIL, false);
        }
    }
}
