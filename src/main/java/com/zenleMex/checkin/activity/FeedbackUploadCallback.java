package com.zenleMex.checkin.activity;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.exception.NetworkException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the attachment upload reply and submits the feedback text with the uploaded file ids.
 */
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
            // JSONException and nothing is submitted.
            for (Iterator iterator = mobilecheckinfeedbackactivity.parseFileList(jsonobject.getJSONArray("data").toString()).iterator(); iterator.hasNext(); ) {
                FileItem fileitem = (FileItem) iterator.next();
                arraylist.add(fileitem.getFileId());
            }

            // The input is read again here, so text edited during the upload is what gets sent.
            mobilecheckinfeedbackactivity.submitFeedback(mobilecheckinfeedbackactivity.
                    feedbackInput.getText().toString().trim(), mobilecheckinfeedbackactivity.joinTags(arraylist));
        } catch (NetworkException networkexception) {
            networkexception.printStackTrace();
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return;
        }
    }

    @Override
    public void onFail(int i, FormPostRequest formpostrequest, AbsException absexception) {
    }
}
