/*
 * Toggles a tapped candidate in or out of the selection unless the person fails the activity's
 * filters.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.PersonDetail;

class CollectionContactItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionContactActivity activity;

    CollectionContactItemClickListener(CollectionContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes candidateList directly, so list rows must match that list one to one.
        // The tap is ignored for partnerType 1 with personType "2", or partnerType 0 with
        // personType "3". From check-in it is also ignored for partnerType 1 or a blank wbUserId,
        // and a blank defaultPhone blocks too unless fromOriginalData. Example: check-in,
        // fromOriginalData false, partnerType 0, wbUserId set, phone blank, so it is ignored.
        if ((((PersonDetail) activity.candidateList.get(position)).partnerType == 1
                && (activity.personType != null && activity.personType
                .equals("2")))
                ||
                (((PersonDetail) activity.candidateList.get(position)).partnerType == 0
                        && (activity.personType != null && activity.personType
                        .equals("3")))
                || (activity.isFromCheckIn
                && (activity.fromOriginalData ?
                (((PersonDetail) activity.candidateList.get(position)).partnerType == 1
                        || StringUtils2
                        .isBlank(((PersonDetail) activity.candidateList.get(position)).wbUserId))
                : (((PersonDetail) activity.candidateList.get(position)).partnerType == 1
                        || StringUtils2
                        .isBlank(((PersonDetail) activity.candidateList.get(position)).wbUserId)
                        || StringUtils2
                        .isBlank(((PersonDetail) activity.candidateList.get(position)).defaultPhone))))) {
            return;
        }

        activity.togglePerson((PersonDetail) activity.candidateList.get(position));

    }
}
