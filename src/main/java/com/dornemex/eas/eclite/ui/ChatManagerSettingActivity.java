/*
 * Shows the group management switches for a group passed in the launching intent, and sends
 * changes to the server. onCreate inflates the layout, reads the group and user id extras, binds
 * the views and then draws each switch image from the GroupInfo flags. All four clickable rows
 * share one ChatManagerClickListener, which is given this activity. The update methods send a
 * status request, keyed by setting name, with a callback that holds this activity. The refresh
 * methods redraw the switch images from the current group state.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.SetGroupStatusRequest;
import com.dornemex.eas.eclite.message.SetGroupStatusResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.api.GroupStatusResponse;

public class ChatManagerSettingActivity extends SwipeBackActivity {

    GroupInfo group;
    String userId;

    private LinearLayout changeManagerLayout;
    private ImageView groupBannedSwitch;
    private LinearLayout groupBannedLayout;
    private LinearLayout addMemberOnlyLayout;
    private LinearLayout qrCodeLayout;

    private ImageView addMemberSwitch;
    private ImageView qrCodeSwitch;
    private ImageView qrCodeSwitchUnused;

    public int requestCode = 111;

    /**
     * One listener instance handles clicks on all four setting rows. It is created during field
     * initialization, so it already exists when initView attaches it.
     */
    private View.OnClickListener clickListener = new ChatManagerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_setting);

        initTitleBar();

        readIntentExtras();

        initView();

        // This must run after readIntentExtras and initView, because it reads group and writes to
        // the bound views. A launch without a "group" extra leaves group null at this point.
        refreshAllSwitches();

    }

    private void refreshAllSwitches() {
        this.refreshQrCodeSwitch();
        // This runs after the QR refresh and may hide the QR row, or show it and repaint the QR
        // switch a second time.
        this.refreshAddMemberSwitch(group.isOnlyManagerCanAddMember());
        this.refreshBannedSwitch();
    }

    private void readIntentExtras() {
        group = (GroupInfo) this.getIntent().getSerializableExtra("group");
        userId = this.getIntent().getStringExtra("userId");
    }

    private void initView() {
        addMemberOnlyLayout = (LinearLayout) this.findViewById(R.id.ll_addmember_only_by_manager);
        addMemberSwitch = (ImageView) this.findViewById(R.id.switch_open_addmember_by_manager);

        qrCodeLayout = (LinearLayout) this.findViewById(R.id.ll_group_erweima);
        qrCodeSwitchUnused = (ImageView) this.findViewById(R.id.enable_group_erweima);

        changeManagerLayout = (LinearLayout) this.findViewById(R.id.ll_change_manager);
        changeManagerLayout.setOnClickListener(clickListener);
        addMemberOnlyLayout.setOnClickListener(clickListener);

        qrCodeSwitch = (ImageView) this.findViewById(R.id.enable_group_erweima);
        qrCodeLayout.setOnClickListener(clickListener);

        groupBannedLayout = (LinearLayout) this.findViewById(R.id.ll_group_banned);
        groupBannedSwitch = (ImageView) this.findViewById(R.id.enable_group_banned);
        groupBannedLayout.setOnClickListener(clickListener);

    }

    final void refreshQrCodeSwitch() {
        if (group.isEnableQr()) {
            qrCodeSwitch.setImageResource(R.drawable.check_on);
        } else {
            qrCodeSwitch.setImageResource(R.drawable.check_off);
        }
    }

    final void refreshBannedSwitch() {
        if (group.isGroupBanned()) {
            groupBannedSwitch.setImageResource(R.drawable.check_on);
        } else {
            groupBannedSwitch.setImageResource(R.drawable.check_off);
        }
    }

    final void updateAddMemberSetting() {
        ManagerStatusCallback managerStatusCallback = null;
        final com.dornemex.emp.api.SetGroupStatusRequest request = new com.dornemex.emp.api.SetGroupStatusRequest();
        final GroupStatusResponse response = new GroupStatusResponse();

        // The value sent is the inverse of the current flag. If only managers may add members now
        // (true), 0 is sent; otherwise 1 is sent. The group object is not changed here; the
        // callback is given addMarkVal instead.
        int addMarkVal = 0;
        if (!group.isOnlyManagerCanAddMember()) {
            addMarkVal = 1;
        } else {
            addMarkVal = 0;
        }

        request.groupId = group.groupId;
        request.value = addMarkVal;
        request.key = "addusermark";

        managerStatusCallback = new ManagerStatusCallback(this, addMarkVal);
        RequestHelper.send(request, response, managerStatusCallback);
    }

    final void updateGroupBanned(int changeVal) {

        // Without a group, no request is sent and no callback runs, so the banned switch keeps its
        // current image.
        if (group != null) {
            // 设置群禁言
            SetGroupStatusRequest request = new SetGroupStatusRequest();
            request.setGroupId(group.groupId);
            request.setKey("banned");
            request.setValue(changeVal);
            request.setShow(false);

            // Errors are reported through the error-dialog variant of send, and GroupBanCallback
            // receives this activity to handle the response.
            RequestHelper.sendWithErrorDialog(this, request, new SetGroupStatusResponse(), new GroupBanCallback(this));
        }
    }

    /**
     * When only managers may add members, the QR row is hidden. Otherwise it is shown and its
     * switch is repainted to match group.isEnableQr().
     */
    final void refreshAddMemberSwitch(boolean isOnlyManagerCanAdd) {
        if (isOnlyManagerCanAdd) {
            addMemberSwitch.setImageResource(R.drawable.check_on);
            qrCodeLayout.setVisibility(View.GONE);
        } else {
            addMemberSwitch.setImageResource(R.drawable.check_off);
            qrCodeLayout.setVisibility(View.VISIBLE);
            refreshQrCodeSwitch();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.chat_setting);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this activity's own requestCode (111) are forwarded. The returned data
        // is passed up with result code 120 and this screen closes. Other results are ignored
        // after the super call.
        if(requestCode == this.requestCode){
            setResult(120, data);
            finish();
        }
    }
}
