package com.dornemex.eas.eclite.ui;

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

  ShareInfoCallback(FilePreviewActivity paramFilePreviewActivity)
  {
    this.activity = paramFilePreviewActivity;
  }

  /**
   * Failure resets both counts to 0 with a null owner. A response without data gives "" as the
   * owner instead.
   */
  public void onFailure(int paramInt, FormPostRequest paramFormPostRequest, AbsException paramAbsException)
  {
    ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.get_fileshareinfo_failed));
    this.activity.updateShareSummary(0, 0, null);
  }

  public void onSuccess(int paramInt, FormPostRequest paramFormPostRequest)
  {
    // i first walks the users array and then holds the upload count that is passed on below.
    int i = 0;
    ArrayList localArrayList = new ArrayList();
    JSONObject localJSONObject;
    int readCount;
    String str;
    // A missing or null "data" gives an empty user list, owner "" and both counts 0.
    if ((paramFormPostRequest.jsonObject != null) && ((localJSONObject = paramFormPostRequest.jsonObject).has("data")) && (!localJSONObject.isNull("data")))
    {
      JSONObject dataObject = localJSONObject.optJSONObject("data");
      readCount = dataObject.optInt("readCount");
      int uploadCount = dataObject.optInt("uploadCount");
      str = dataObject.optString("ownerId");
      JSONArray localJSONArray = dataObject.optJSONArray("users");
      for (; localJSONArray != null && i < localJSONArray.length(); i++)
      {
        try
        {
          // If one entry is malformed, only that user is skipped. The rest of the list still
          // loads.
          PersonDetail localPersonDetail = new PersonDetail();
          JSONObject userObject = localJSONArray.getJSONObject(i);
          localPersonDetail.name = userObject.optString("name");
          localPersonDetail.wbUserId = userObject.optString("userId");
          localPersonDetail.id = userObject.optString("personId");
          localPersonDetail.photoUrl = userObject.optString("photoUrl");
          // A missing hasOpened counts as opened (1). An explicit false gives -1.
          localPersonDetail.hasOpened = userObject.optBoolean("hasOpened", true) ? 1 : -1;
          localArrayList.add(localPersonDetail);
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
        }
      }
      // from here on the counter holds the upload count
      i = uploadCount;
    }
    else
    {
      str = "";
      readCount = 0;
    }
    this.activity.docInfo.ownerId = str;
    this.activity.uploadCount = i;
    // The count view is only hidden here and never shown again, so a later positive count will not
    // bring it back.
    if (this.activity.uploadCount <= 0) {
      this.activity.shareCountView.setVisibility(8);
    }
    this.activity.shareUsers = localArrayList;
    this.activity.updateShareSummary(i, readCount, str);
    this.activity.refreshShareView();
  }
}
