/*
 * Shows the screen that follows a share. It resolves the target group from the cache, with the
 * same single-group fallback for a user, and points the group's last message id at the shared
 * message. It then wires the two buttons, relabelling them for light app shares. openChatWithGroup
 * opens the chat for a group and closes this screen, and the back key is swallowed.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.ShareConstants;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class DialogShareSuccessActivity extends Activity {

    Activity activity = this;

    GroupInfo group = null;

    private Button stayInPaperButton;

    private Button backToApplicationsButton;

    private String userId;

    private String groupId;

    /**
     * A group with exactly one participant also passes that participant's id as userId.
     */
    final void openChatWithGroup(GroupInfo ginfo) {
        Intent intent = new Intent();
        intent.setClass(this, ChatActivity.class);
        intent.putExtra("groupId", ginfo.groupId);
        intent.putExtra("header", ginfo);
        intent.putExtra("title", ginfo.groupName);
        if (ginfo.paticipant.size() == 1) {
            intent.putExtra("userId", ginfo.paticipant.get(0).id);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_success);

        userId = getIntent().getStringExtra("userId");
        groupId = getIntent().getStringExtra("groupId");

        if (StringUtil.isBlank(groupId)) {
            groupId = Cache.getSingleGroupId(userId);
        }

        if (!StringUtil.isBlank(groupId)) {
            group = Cache.loadGroup(groupId);
        }
        // The share's last sent message is the group's last message: the chat that Confirm opens
        // catches up to it.
        if (group != null && !StringUtil.isBlank(getIntent().getStringExtra("lastMsgId"))) {
            group.lastMsgId = getIntent().getStringExtra("lastMsgId");
        }

        String appName = getIntent().getStringExtra("appName");
        String shareType = getIntent().getStringExtra("shareType");

        stayInPaperButton = (Button) findViewById(R.id.stay_in_paper);
        backToApplicationsButton = (Button) findViewById(R.id.back_to_applications);
        // Without an app name, the label string is used without a format argument.
        backToApplicationsButton.setText(!StringUtil.isBlank(appName) ? getResources()
                .getString(R.string.back_to_who, appName) : getResources().getString(R.string.back_to_who));

        backToApplicationsButton.setOnClickListener(new DialogShareSuccessCloseListener(this));
        // A light app share has no app to return to, so only the confirm button remains.
        if (ShareConstants.ShareContentType.LIGHT_APP.value().equals(shareType)) {
            backToApplicationsButton.setVisibility(View.GONE);
            stayInPaperButton.setText(R.string.btn_confirm);
        }

        stayInPaperButton.setOnClickListener(new DialogShareSuccessOpenListener(this, shareType));
    }

    /**
     * The back key returns false without calling super, so the default back handling never closes
     * this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
