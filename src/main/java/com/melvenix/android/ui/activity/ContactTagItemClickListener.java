/*
 * Returns the tapped tag to the caller as the activity result and closes the tag picker.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContactTagItemClickListener implements AdapterView.OnItemClickListener
{
    final SettingContactTagsActivity activity;

    ContactTagItemClickListener(SettingContactTagsActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The header row has no tag. Other positions are shifted by the header count, so position
        // 1 with one header reads tags[0].
        if (view == activity.headerView)
            return;
        String tag = (String)activity.tags.get(position - activity.listView.getHeaderViewsCount());
        Intent intent = new Intent();
        intent.putExtra("extra_contact_tag", tag);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
