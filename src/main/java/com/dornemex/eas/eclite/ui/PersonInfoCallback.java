/*
 * Result callback that turns a person info response into a PersonDetail on the activity and
 * displays it. A failed response only shows a network error toast. The mapping trims the text
 * fields and replaces null with an empty string. photoId is the Md5 of the photo URL.
 */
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

  PersonInfoCallback(FilePreviewActivity activity, String personId)
  {
    this.activity = activity;
    this.personId = personId;
  }

  public void callback(BaseResponse2 response)
  {
    if (!UiHelper.isActivityAlive(this.activity))
    {
      if (!response.isSuccessful())
      {
        ToastUtils.showToastWithDuration(this.activity, this.activity.getResources().getString(R.string.network_error), 1);
      }
      else
      {
        PersonInfoResponse2 info = (PersonInfoResponse2)response;
        PersonDetail person = new PersonDetail();
        person.id = this.personId;
        person.wbUserId = info.wbUserId;
        person.name = info.getName() != null ? info.getName().trim() : "";
        person.pinyin = info.getFullPinyin();
        person.defaultPhone = info.getDefaultPhone() != null ? info.getDefaultPhone().trim() : "";
        person.department = info.getDepartment() != null ? info.getDepartment().trim() : "";
        person.jobTitle = info.getJobTitle() != null ? info.getJobTitle().trim() : "";
        person.photoUrl = info.getPhotoUrl();
        person.photoId = Md5.md5(info.getPhotoUrl());
        // Both branches of the status check below always replace this value from isHasOpened.
        person.hasOpened = info.isHasOpened() ? 1 : 0;
        person.contacts.addAll(info.getContacts());
        person.depts.addAll(info.getDepts());
        // a positive status overrides the open flag; otherwise it is marked unknown
        if (info.getStatus() > 0) {
          // For example, status 3 gives 1, status 2 gives 1 and status 1 gives 0; zero or a
          // negative status gives -1.
          person.hasOpened = (info.getStatus() >> 1);
        } else {
          person.hasOpened = -1;
        }
        // The detail is stored on the activity first; this is the field that
        // FilePreviewLoadCallback also checks before showing it.
        this.activity.personDetail = person;
        this.activity.showPersonDetail();
      }
    }
  }
}
