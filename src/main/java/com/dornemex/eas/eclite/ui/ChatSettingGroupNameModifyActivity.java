/*
 * Lets the user edit a group name passed in the "groupname" extra. onCreate fills the editor and
 * schedules ShowNameInputRunnable 200 ms later on the editor's message queue. The title bar's save
 * button is wired to GroupNameSaveClickListener with this activity. Visibility is reported to
 * EContactApplication on pause and resume, and finish applies a left-to-right slide transition.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

public class ChatSettingGroupNameModifyActivity extends SwipeBackActivity {
    EditText groupNameEditor;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_setting_groupname_editor_activity);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        String groupname = intent.getExtras().getString("groupname");
        groupNameEditor = (EditText) findViewById(R.id.group_name_editor);
        groupNameEditor.setText(groupname);
        groupNameEditor.postDelayed(new ShowNameInputRunnable(this), 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.chat_group_title);
        mTitleBar.setRightBtnText(R.string.btn_save);
        mTitleBar.setTopRightClickListener(new GroupNameSaveClickListener(this));
    }
}
