/*
 * Handles taps in the person list. Header taps and preselected persons are ignored. In
 * multi-forward mode the matching group is toggled in groupsList, and then the tap goes to
 * confirmOrPerson.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.PersonDetail;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

  ItemClickListener(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (view == activity.headerLayout) {
      return;
    }
    int headerCount = activity.personListView.getHeaderViewsCount();
    // List positions count header views, so with one header, position 3 maps to displayList index
    // 2.
    PersonDetail detail = activity.displayList.get(position - headerCount);
    if (activity.preselectedPersons != null && activity.preselectedPersons.contains(detail)) {
      return;
    }
    if (activity.forwardMultiMode && activity.groupList != null && activity.groupList.size() > 0) // 选多个群
    {
      // groupList is indexed with the same offset, so it must line up entry for entry with
      // displayList.
      if (activity.groupsList.contains(activity.groupList.get(position - headerCount))) {
        activity.groupsList.remove(activity.groupList.get(position - headerCount));
      } else {
        activity.groupsList.add(activity.groupList.get(position - headerCount));
      }
    }
    activity.confirmOrPerson(detail.id, detail, 1, false, position);
  }
}
