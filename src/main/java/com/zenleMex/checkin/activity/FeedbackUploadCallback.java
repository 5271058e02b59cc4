/*
 * Handles the attachment upload response on the feedback screen. It parses the "data" array into
 * file entries and collects their ids. The ids are joined with joinTags and passed, with the
 * trimmed feedback text, to submitFeedback. A parse or network error in that chain goes to onFail,
 * which shows the failure toast and closes the loading dialog. On success the dialog is left open.
 */
package com.zenleMex.checkin.activity;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.exception.NetworkException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackUploadCallback implements ResponseCallback<FormPostRequest> {
    final MobileCheckInFeedbackActivity mobilecheckinfeedbackactivity;

    FeedbackUploadCallback(MobileCheckInFeedbackActivity activity) {
        super();
        mobilecheckinfeedbackactivity = activity;
    }

    @Override
    public void onSuccess(int i, FormPostRequest formpostrequest) {
        JSONObject jsonobject = formpostrequest.jsonObject;
        try {
            ArrayList arraylist = new ArrayList();
            // "data" must be a JSON array of file entries. A missing or non-array value throws
            // JSONException, nothing is submitted and the failure toast shows, as on a failed upload.
            for (Iterator iterator = mobilecheckinfeedbackactivity.parseFileList(jsonobject.getJSONArray("data").toString()).iterator(); iterator.hasNext(); ) {
                FileItem fileitem = (FileItem) iterator.next();
                // Only the file ids are kept, in the order parseFileList returns them.
                arraylist.add(fileitem.getFileId());
            }

            // An empty data array still submits, with joinTags given an empty list.
            mobilecheckinfeedbackactivity.submitFeedback(mobilecheckinfeedbackactivity.
                    feedbackInput.getText().toString().trim(), mobilecheckinfeedbackactivity.joinTags(arraylist));
        } catch (NetworkException networkexception) {
            networkexception.printStackTrace();
            onFail(i, formpostrequest, null);
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            onFail(i, formpostrequest, null);
            return;
        }
    }

    @Override
    public void onFail(int i, FormPostRequest formpostrequest, AbsException absexception) {
        ToastUtils.showToastRes(EContactApplication.getContext(), R.string.checkin_feedback_submit_fail);
        LoadingDialog.getInstance().dismiss();
    }
}
