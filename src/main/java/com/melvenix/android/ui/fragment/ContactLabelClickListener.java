/*
 * Opens the contact tag editor for one contact row of the settings screen. It passes the row's
 * current tag text and its contact mode.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.activity.SettingContactTagsActivity;

class ContactLabelClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;
    final View itemView;
    final TextView tagView;
    final String contactMode;

    ContactLabelClickListener(SettingFragment fragment, View itemView, TextView tagView, String contactMode) {
        this.settingFragment = fragment;
        this.itemView = itemView;
        this.tagView = tagView;
        this.contactMode = contactMode;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the fragment's needRefresh flag is set.
        if (settingFragment.needRefresh) {
            // The clicked row is stored on the fragment before the editor starts under request
            // code 4.
            settingFragment.contactItemView = itemView;
            Intent intent = new Intent(settingFragment, SettingContactTagsActivity.class);
            // The tag sent is the label's text at click time, not a separately stored value.
            intent.putExtra("extra_contact_tag", tagView.getText().toString());
            intent.putExtra("extra_contact_mode", contactMode);
            settingFragment.startActivityForResult(intent, 4);
        }
    }
}
