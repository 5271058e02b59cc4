/*
 * Passes the current user's orgId to confirmOrDepartment. The second argument is true only when
 * StringUtils2.isNotEmpty rejects that orgId, so the activity can treat a missing org separately.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.CurrentUser;

class OrgIdClickListener implements android.view.View.OnClickListener {

  OrgIdClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    String orgId = CurrentUser.get().orgId;
    if (StringUtils2.isNotEmpty(orgId)) {
      activity.confirmOrDepartment(orgId, false);
    } else {
      activity.confirmOrDepartment(orgId, true);
    }
  }
}
