/*
 * Lets the user invite one colleague by phone number. onCreate reads key_isinvitation_approve,
 * binds the phone, name and department views, and requests a short link of type "1" for
 * PhoneInviteCallback. A result with request code 0 and RESULT_OK fills departmentName and
 * departmentId. sendInvites either posts an error message to the PhoneInviteHandler or sends a
 * MobileInviteRequest carrying a one-entry JSON array. sendInvites, showInviteFailDialog and
 * trackInviteSent are package-visible, so same-package listener, handler and callback classes
 * given this activity can call them.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.MobileInviteRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.melvenix.client.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvitesPhoneNumberActivity extends SwipeBackActivity {
    EditText phoneInput;
    private EditText nameInput;
    private Button inviteButton;
    private View departmentSelectView;
    private TextView departmentNameView;
    /**
     * Aliases this for the request and analytics calls.
     */
    Activity activity = this;
    private ShellSession orgInfo = ShellSession.getInstance();
    private String departmentName="";
    private String departmentId="";
    /**
     * Overwritten in onCreate by the extra (null if absent) and then used for the short-link
     * request.
     */
    private String approveStatus = "1"; //是否需要审核,0:不需要,1:需要
    /**
     * Not assigned within this class, so the invite extra stays null unless another class in the
     * package sets it.
     */
    String inviteSource = null;
    private String inviteType = "1"; //获取短链接的类型

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopTitle("手机号码邀请");
        // The title bar's left button simply finishes the screen.
        mTitleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        String IsInvitationApprove = "key_isinvitation_approve";
        Intent intent = getIntent();
        approveStatus = intent.getStringExtra(IsInvitationApprove);

        setContentView(R.layout.invites_phone_number);
        this.initViews();
        // Listeners are bound after initViews because they attach to the views it looked up.
        this.bindClickListeners();

        String key = "123";
        // The short-link request does not depend on the form and starts as soon as the screen
        // opens.
        requestInvite(key);
    }

    private void initViews() {
        this.phoneInput = (EditText) this.findViewById(R.id.input_phone);
        this.nameInput = (EditText) this.findViewById(R.id.input_name);
        this.inviteButton = (Button) this.findViewById(R.id.btn_invites);
        this.departmentSelectView = this.findViewById(R.id.rl_department_select);
        this.departmentNameView = (TextView) this.findViewById(R.id.tv_department_name);
    }

    private void bindClickListeners() {
        this.inviteButton.setOnClickListener(new PhoneNumberButtonListener(this));
        this.departmentSelectView.setOnClickListener(new PhoneNumberDepartmentListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Only request code 0 with RESULT_OK and a non-null intent updates the department; any
            // other result leaves the previous choice in place.
            if (requestCode == 0 && resultCode == Activity.RESULT_OK && intent != null) {
                String name_id = "department_name";
                String id = "department_id";
                departmentName = intent.getStringExtra(name_id);
                departmentId = intent.getStringExtra(id);
                departmentNameView.setText(departmentName);
            }

            // super is called for every result, after the department handling.
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
        }
    }

    final void sendInvites(){
        String phoneNumber = phoneInput.getText().toString();
        String nullStrError = "还没有输入要邀请的手机号码";
        try {
            // A null or blank phone posts message what 20 with the error text to handler and sends
            // nothing.
            if(StringUtil.isNullOrBlank(phoneNumber)){
                handler.obtainMessage(20,nullStrError).sendToTarget();
            } else {
                JSONArray array = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                // Only the phone is validated; the name is sent as typed, even when empty.
                jsonObject.put("phone", phoneNumber);
                jsonObject.put("name", nameInput.getText().toString());

                // orgId and deparment are added only when a department was picked, so otherwise
                // the entry carries just phone and name.
                if (!StringUtil.isNullOrBlank(departmentId)) {
                    jsonObject.put("orgId", departmentId);
                }
                if (!StringUtil.isNullOrBlank(departmentName)) {
                    jsonObject.put("deparment", departmentName);
                }
                array.put(jsonObject);

                if (array != null) {
                    MobileInviteRequest request = new MobileInviteRequest();
                    // The note field carries the inviter's openId, while eid and the company name
                    // come from ShellSession's getAccountId and getLegacyToken.
                    request.setInviteNote(CurrentUser.get().openId);
                    request.setEid(orgInfo.getAccountId());
                    // The server takes a JSON array string. This screen always sends exactly one
                    // entry, for example [{"phone":"13800000000","name":"Li Lei","orgId":"d1"}].
                    request.setInvite(array.toString());
                    request.setEName(orgInfo.getLegacyToken());
                    request.setUserName(CurrentUser.get().name);
                    request.setInviteExtra(inviteSource);
                    // The reply is parsed as CheckBoxResponse and handled by
                    // PhoneNumberInviteCallback, which receives this activity.
                    RequestHelper.sendWithErrorDialog(activity, request, new CheckBoxResponse(), new PhoneNumberInviteCallback(this));
                }

            }

        } catch (Exception e) {
            // Any exception while building or sending, such as a JSONException from put, is logged
            // under InvitesPhone with its message and stack trace.
            DebugLog.error("InvitesPhone", "InvitesPhone:" + e.getMessage(), e);
        }
    }

    /**
     * Created during construction with a reference to this activity; sendInvites posts its
     * validation error here.
     */
    Handler handler = new PhoneInviteHandler(this);

    final void showInviteFailDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("抱歉，生成邀请链接失败！")
                .setPositiveButton("我知道了", new FinishDialogListener(this))
                .create();
        dialog.show();
    }

    final void trackInviteSent(String how){
        // A fresh map is built on each call, so every send event carries only the type it was
        // given.
        HashMap<String, String> trackParams = new HashMap<String, String>();
        trackParams.put("邀请成功类型", how);
        AnalyticsHelper.logEventWithParams(activity, "invite_send", trackParams);
    }

    private void requestInvite(String key){
        LoadingDialog.getInstance().show(this,"正在加载，请稍后");

        String openEid = CurrentUser.get().open_eid;
        String openId = CurrentUser.get().openId;
        // Uses the approveStatus from the extra and inviteType "1"; the loading dialog shown above
        // is not hidden in this method.
        JsonRequest request = AttendanceApi.createShortLink(openId, openEid,approveStatus,inviteType);
        NetworkManager.getInstance().getLimitedEngine().execute(request,this, new PhoneInviteCallback(this));
    }
}
