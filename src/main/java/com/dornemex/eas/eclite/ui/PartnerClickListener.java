/*
 * Opens NavOrgActivity for the partner structure, told apart from the organization browser by
 * partnerType 1 and its own title. Unlike that path it sends no check-in flag or fromType.
 * Preselected and selected persons are placed in TempDataHolder before launch, and the result
 * returns under request code 291.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.util.TempDataHolder;

class PartnerClickListener implements android.view.View.OnClickListener {

  PartnerClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onClick(View v) {
    Intent mIntent = new Intent();
    mIntent.setClass(activity, NavOrgActivity.class);
    mIntent.putExtra("is_multiple_choice", activity.isMultipleChoice);
    mIntent.putExtra("intent_is_from_person_select", true);
    mIntent.putExtra("fromwhere", "organization");
    mIntent.putExtra("partnerType", 1);
    TempDataHolder.getInstance().setTag(activity.preselectedPersons);
    mIntent.putExtra("title_default", activity.getResources().getString(R.string.partner_structure));
    TempDataHolder.getInstance().setData(activity.selectedPersons);
    activity.startActivityForResult(mIntent, 291);
  }
}
