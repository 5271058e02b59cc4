/*
 * Opens NavOrgActivity to browse the organization structure for picking people, expecting a result
 * under request code 291.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.util.TempDataHolder;

class OrganizationClickListener implements android.view.View.OnClickListener {

  OrganizationClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    Intent mIntent = new Intent();
    mIntent.setClass(activity, NavOrgActivity.class);
    mIntent.putExtra("is_multiple_choice", activity.isMultipleChoice);
    // Marks the launch as coming from person selection with partnerType 0, and forwards the
    // multiple-choice, check-in and fromType values.
    mIntent.putExtra("intent_is_from_person_select", true);
    mIntent.putExtra("fromwhere", "organization");
    mIntent.putExtra("partnerType", 0);
    mIntent.putExtra("isFromCheckIn", activity.isFromCheckIn);

    // Preselected and selected persons travel through the TempDataHolder singleton, not the
    // intent, so both are set before startActivityForResult.
    TempDataHolder.getInstance().setTag(activity.preselectedPersons);
    mIntent.putExtra("isFromType", activity.fromType);

    mIntent.putExtra("title_default", activity.getResources().getString(R.string.organizational_structure));
    TempDataHolder.getInstance().setData(activity.selectedPersons);

    activity.startActivityForResult(mIntent, 291);
  }
}
