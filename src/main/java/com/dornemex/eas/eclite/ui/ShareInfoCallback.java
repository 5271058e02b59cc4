/*
 * Response callback that reads a file's share summary and passes it to the activity. A successful
 * reply supplies the read and upload counts, the owner id and a list of users, which become
 * PersonDetail objects. These values go into docInfo, uploadCount and shareUsers before
 * updateShareSummary and refreshShareView run. A failed request shows a toast and reports zero
 * counts with a null owner.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareInfoCallback
  implements ResponseCallback<FormPostRequest>
{
  final FilePreviewActivity activity;

  ShareInfoCallback(FilePreviewActivity activity)
  {
    this.activity = activity;
  }

  public void onFailure(int id, FormPostRequest request, AbsException exception)
  {
    ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.get_fileshareinfo_failed));
    this.activity.updateShareSummary(0, 0, null);
  }

  public void onSuccess(int id, FormPostRequest request)
  {
    int i = 0;
    ArrayList users = new ArrayList();
    JSONObject json;
    int readCount;
    String ownerId;
    // A null body, a missing data key or a null data value all fall through to empty values: owner
    // "", read count 0, upload count 0 and no users.
    if ((request.jsonObject != null) && ((json = request.jsonObject).has("data")) && (!json.isNull("data")))
    {
      JSONObject dataObject = json.optJSONObject("data");
      readCount = dataObject.optInt("readCount");
      int uploadCount = dataObject.optInt("uploadCount");
      ownerId = dataObject.optString("ownerId");
      JSONArray userArray = dataObject.optJSONArray("users");
      for (; userArray != null && i < userArray.length(); i++)
      {
        try
        {
          // A user entry that throws JSONException is printed and skipped, and the remaining users
          // are still added.
          PersonDetail person = new PersonDetail();
          JSONObject userObject = userArray.getJSONObject(i);
          person.name = userObject.optString("name");
          person.wbUserId = userObject.optString("userId");
          person.id = userObject.optString("personId");
          person.photoUrl = userObject.optString("photoUrl");
          // A missing hasOpened key defaults to true, which gives 1; false gives -1.
          person.hasOpened = userObject.optBoolean("hasOpened", true) ? 1 : -1;
          users.add(person);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // from here on the counter holds the upload count
      i = uploadCount;
    }
    else
    {
      ownerId = "";
      readCount = 0;
    }
    this.activity.docInfo.ownerId = ownerId;
    // For example, three users with uploadCount 5 leave i at 5, not 3.
    this.activity.uploadCount = i;
    // A positive count leaves the view's visibility unchanged here.
    if (this.activity.uploadCount <= 0) {
      this.activity.shareCountView.setVisibility(View.GONE);
    }
    this.activity.shareUsers = users;
    this.activity.updateShareSummary(i, readCount, ownerId);
    this.activity.refreshShareView();
  }
}
