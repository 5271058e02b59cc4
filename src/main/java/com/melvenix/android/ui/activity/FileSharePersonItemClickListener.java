/*
 * Opens the user info of the person tapped in the file-share list, passing both the person's id
 * and the PersonDetail itself.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.PersonDetail;

class FileSharePersonItemClickListener implements AdapterView.OnItemClickListener {
    final FileSharePersonActivity activity;

    FileSharePersonItemClickListener(FileSharePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonDetail person = (PersonDetail) this.activity.adapter.getItem(position);
        // A null item at that position is ignored.
        if (person != null) {
            this.activity.openUserInfo(person.id, person);
        }

    }

}
