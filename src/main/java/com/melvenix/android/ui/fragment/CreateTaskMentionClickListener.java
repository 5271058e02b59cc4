/*
 * Hides the keyboard and opens GetContactListActivity with type "mention" for a result; the pick
 * returns to the fragment under request code 11.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.GetContactListActivity;
import com.melvenix.android.util.UiHelper;

class CreateTaskMentionClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    CreateTaskMentionClickListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onClick(View v) {
        UiHelper.hideKeyboard(this.fragment);
        Intent intent = new Intent(this.fragment, GetContactListActivity.class);
        intent.putExtra("type", "mention");
        this.fragment.startActivityForResult(intent, 11);
    }
}
