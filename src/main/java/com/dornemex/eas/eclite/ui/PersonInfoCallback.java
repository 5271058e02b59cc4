package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class PersonInfoCallback extends ResultCallback<BaseResponse2>
{
  final FilePreviewActivity activity;
  final String personId;

  PersonInfoCallback(FilePreviewActivity paramFilePreviewActivity, String paramString)
  {
    this.activity = paramFilePreviewActivity;
    this.personId = paramString;
  }

  public void callback(BaseResponse2 paramBaseResponse2)
  {
    if (!UiHelper.isActivityAlive(this.activity))
    {
      if (!paramBaseResponse2.isSuccessful())
      {
        ToastUtils.showToastWithDuration(this.activity, this.activity.getResources().getString(R.string.network_error), 1);
      }
      else
      {
        PersonInfoResponse2 localPersonInfoResponse2 = (PersonInfoResponse2)paramBaseResponse2;
        PersonDetail localPersonDetail = new PersonDetail();
        localPersonDetail.id = this.personId;
        localPersonDetail.wbUserId = localPersonInfoResponse2.wbUserId;
        // Null text fields become "" and the rest are trimmed, so later code sees no null name,
        // phone, department or job title.
        localPersonDetail.name = localPersonInfoResponse2.getName() != null ? localPersonInfoResponse2.getName().trim() : "";
        localPersonDetail.pinyin = localPersonInfoResponse2.getFullPinyin();
        localPersonDetail.defaultPhone = localPersonInfoResponse2.getDefaultPhone() != null ? localPersonInfoResponse2.getDefaultPhone().trim() : "";
        localPersonDetail.department = localPersonInfoResponse2.getDepartment() != null ? localPersonInfoResponse2.getDepartment().trim() : "";
        localPersonDetail.jobTitle = localPersonInfoResponse2.getJobTitle() != null ? localPersonInfoResponse2.getJobTitle().trim() : "";
        localPersonDetail.photoUrl = localPersonInfoResponse2.getPhotoUrl();
        // photoId is the MD5 hash of the photo URL.
        localPersonDetail.photoId = Md5.md5(localPersonInfoResponse2.getPhotoUrl());
        // This value is temporary. The status check below always overwrites hasOpened.
        localPersonDetail.hasOpened = localPersonInfoResponse2.isHasOpened() ? 1 : 0;
        localPersonDetail.contacts.addAll(localPersonInfoResponse2.getContacts());
        localPersonDetail.depts.addAll(localPersonInfoResponse2.getDepts());
        // a positive status overrides the open flag; otherwise it is marked unknown
        if (localPersonInfoResponse2.getStatus() > 0) {
          // The flag comes from the status bits above bit 0. For example, status 3 gives 1, status
          // 2 gives 1 and status 1 gives 0.
          localPersonDetail.hasOpened = (localPersonInfoResponse2.getStatus() >> 1);
        } else {
          localPersonDetail.hasOpened = -1;
        }
        // The detail is stored on the activity before showPersonDetail runs, because that method
        // reads it from there.
        this.activity.personDetail = localPersonDetail;
        this.activity.showPersonDetail();
      }
    }
  }
}
