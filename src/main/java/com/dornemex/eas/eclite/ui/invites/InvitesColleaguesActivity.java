/*
 * Shows the colleague-invite menu: onCreate fills in the network-name line and six invite rows,
 * then reads the IsAdmin and fromwhere extras. The WeChat row is hidden, and all six rows share
 * one click listener. Admins get approveStatus "0" at once; other users start a getParam request
 * whose callback is handed this activity. The package-visible final methods can be called from the
 * same-package listener and callback classes that receive this activity. They share a short link,
 * open the link, QR-code, phone-number or contact-book invite screens, show dialogs, or log
 * analytics, all reading the shared approveStatus field.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.MemberViewHolder;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.ShareHelper;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.api.AdminValueRequest;
import com.dornemex.emp.api.InviteSettingResponse;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.melvenix.client.R;

import java.util.HashMap;

public class InvitesColleaguesActivity extends SwipeBackActivity{

    String approveStatusNo = "0"; //不需要审核
    /**
     * Starts as "1" and is switched to "0" in onCreate for admins. It is the value sent to
     * createShortLink and passed as key_isinvitation_approve to the phone and contact-book
     * screens.
     */
    String approveStatus = "1"; //需要审核
    /**
     * Stays false until readIntentExtras reads IsAdmin, which also defaults to false when the
     * extra is missing, so a launch without it is treated as non-admin.
     */
    boolean isAdmin = false;
    private String inviteType = "5"; //获取短链接的类型
    private TextView netNameView;
    private ShareHelper shareHelper = null;
    private HashMap<String, String> trackParams = new HashMap<String, String>();
    /**
     * Starts empty, but readIntentExtras replaces it with getStringExtra's result, which is null
     * when fromwhere is absent; trackInviteOpen then records that null.
     */
    private String fromWhere = "";

    BottomListDialog shareDialog = null;
    /**
     * shareInvite shares only when both shareUrl and shareTitleText are non-empty; while either is
     * null or empty it requests a short link instead.
     */
    String shareUrl = null; //分享的链接地址
    String shareTitleText = null;  //分享链接的描述

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareHelper(this);
        setContentView(R.layout.invites_colleagues);
        // initNetworkName must run before initInviteOptions because it creates
        // inviteClickListener; in the other order every row would be given a null listener.
        initNetworkName();
        initInviteOptions();
        // Extras are read only after the rows are built, so isAdmin is known from this point on,
        // and the branch below depends on it.
        readIntentExtras(getIntent());
        if(!isAdmin){//如果不是管理员，需要向服务器请求邀请参数
            // Non-admins wait behind a loading dialog for the getParam response; until the
            // callback acts on it, approveStatus keeps its initial "1".
            requestInviteParam();
        } else {//如果是管理员，不需要审核就能邀请
            approveStatus = "0";
        }
    }

    //接收参数
    private void readIntentExtras(Intent intent){
        if(intent != null){
            isAdmin = intent.getBooleanExtra("IsAdmin",false);
            fromWhere = intent.getStringExtra("fromwhere");
        }
    }


    public void initNetworkName() {
        netNameView = (TextView) findViewById(R.id.invites_netwkname);
        // The label is the current_work_circle string followed directly by ShellSession's
        // getLegacyToken value, with no separator.
        netNameView.setText(getResources().getString(R.string.current_work_circle)+ShellSession.getInstance().getLegacyToken());
        // The listener is constructed with this activity, so its clicks can reach the
        // package-visible methods below.
        inviteClickListener = new InviteModeClickListener(this);
    }

    public void initInviteOptions() {
        //1 微信邀请
        LinearLayout weixinLayout = (LinearLayout) findViewById(R.id.weixin_invite);
        // Each row inflates a member item view, hides its department line, and reuses its name and
        // avatar views for the option label and icon; the same pattern repeats for all six rows.
        View weixinView = MemberViewHolder.inflateIfNeeded(this,null);
        MemberViewHolder weixinHolder = MemberViewHolder.getHolder(weixinView);
        weixinHolder.departmentView.setVisibility(View.GONE);
        weixinHolder.nameView.setText(getString(R.string.invites_by_weixin));
        weixinHolder.avatarView.setImageResource(R.drawable.invite_img_wechat_normal);
        weixinLayout.addView(weixinView);
        weixinLayout.setOnClickListener(inviteClickListener);
        // The WeChat row is still built and given the listener, but GONE keeps it off screen and
        // out of the layout.
        weixinLayout.setVisibility(View.GONE);//拿掉微信邀请

        //2 QQ邀请
        LinearLayout qqLayout = (LinearLayout) findViewById(R.id.qq_invite);
        View qqView = MemberViewHolder.inflateIfNeeded(this,null);
        MemberViewHolder qqHolder = MemberViewHolder.getHolder(qqView);
        qqHolder.departmentView.setVisibility(View.GONE);
        qqHolder.nameView.setText(getString(R.string.invites_by_qq));
        qqHolder.avatarView.setImageResource(R.drawable.invite_img_qq2_normal);
        qqLayout.addView(qqView);
        qqLayout.setOnClickListener(inviteClickListener);

        //3 链接邀请
        LinearLayout linkLayout = (LinearLayout) findViewById(R.id.link_invite);
        View linkView = MemberViewHolder.inflateIfNeeded(this,null);
        MemberViewHolder linkHolder = MemberViewHolder.getHolder(linkView);
        linkHolder.departmentView.setVisibility(View.GONE);
        linkHolder.nameView.setText(getString(R.string.invites_by_link));
        linkHolder.avatarView.setImageResource(R.drawable.invite_img_link_normal);
        linkLayout.addView(linkView);
        linkLayout.setOnClickListener(inviteClickListener);

        //4 二维码邀请
        LinearLayout qrLayout = (LinearLayout) findViewById(R.id.qrcode_invite);
        View qrView = MemberViewHolder.inflateIfNeeded(this,null);
        MemberViewHolder qrHolder = MemberViewHolder.getHolder(qrView);
        qrHolder.departmentView.setVisibility(View.GONE);
        qrHolder.nameView.setText(getString(R.string.invites_by_qrcode));
        qrHolder.avatarView.setImageResource(R.drawable.invite_img_2weima_normal);
        qrLayout.addView(qrView);
        qrLayout.setOnClickListener(inviteClickListener);

        //5 输入手机号邀请
        LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.input_phone);
        View phoneView = MemberViewHolder.inflateIfNeeded(this,null);
        MemberViewHolder phoneHolder = MemberViewHolder.getHolder(phoneView);
        phoneHolder.departmentView.setVisibility(View.GONE);
        phoneHolder.nameView.setText(getString(R.string.invites_input_phone));
        phoneHolder.avatarView.setImageResource(R.drawable.invite_img_phone_normal);
        phoneLayout.addView(phoneView);
        phoneLayout.setOnClickListener(inviteClickListener);

        //6 手机通讯录邀请
        LinearLayout systemLayout = (LinearLayout) findViewById(R.id.system_phone);
        View systemView = MemberViewHolder.inflateIfNeeded(this,null);
        MemberViewHolder systemHolder = MemberViewHolder.getHolder(systemView);
        systemHolder.departmentView.setVisibility(View.GONE);
        systemHolder.nameView.setText(getString(R.string.invites_system_phone));
        systemHolder.avatarView.setImageResource(R.drawable.invite_img_tongxunlu_normal);
        systemLayout.addView(systemView);
        systemLayout.setOnClickListener(inviteClickListener);

    }

    /**
     * Assigned in initNetworkName rather than at declaration, so it is null until that method has
     * run.
     */
    public View.OnClickListener inviteClickListener;

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the in_from_left/out_to_right pair replaces the default
        // exit transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Hides the right title button; the left button finishes the activity through
        // FinishActivityClickListener.
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopTitle(getResources().getString(R.string.invites_colleagues_txt));
        mTitleBar.setTopLeftClickListener(new FinishActivityClickListener(this));
    }

    private void requestInviteParam(){
        String waitStr = getResources().getString(R.string.waiting);
        // The loading dialog is raised before sending; nothing in this method hides it.
        LoadingDialog.getInstance().show(this, waitStr, true,  false);
        AdminValueRequest ivr = new AdminValueRequest();
        // The getParam request is scoped by the user's open_eid and the openToken string from
        // ShellPreferences; the reply is parsed into InviteSettingResponse and handed to
        // InvitationInfoCallback.
        ivr.method = "getParam";
        ivr.eid = CurrentUser.get().open_eid;
        ivr.token = ShellPreferences.getInstance().getString("openToken");
        RequestHelper.send(ivr,new InviteSettingResponse(),new InvitationInfoCallback(InvitesColleaguesActivity.this));
    }

    /**
     * type is the clicked row's view id. It picks the share target below and is carried through
     * requestInviteCode when the link data is not yet present.
     */
    final void shareInvite(int type){
        if(!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitleText)){
            ShareInfo shareInfo = new ShareInfo ();
            shareInfo.shareTitle = shareTitleText;
            shareInfo.shareUrl = shareUrl;
            shareInfo.shareContent = shareTitleText;
            // Fixed share settings for this invite; other invite shares use their own shareType.
            // The QQ row shares to QQ (target 1), the WeChat row to WeChat (target 2).
            shareInfo.shareType = 3;
            shareInfo.shareTarget = type == R.id.qq_invite ? 1 : 2;
            shareHelper.share(shareInfo);
        } else {//分享信息不完整，需要重新请求
            // The short link is built from the approveStatus field and inviteType "5", and
            // InviteLinkCallback receives type, so the originating row is known when the response
            // arrives.
            requestInviteCode("123",type);
        }
    }

    private void requestInviteCode(String approveType,int type){
        // The loading dialog stays up while the request runs on the limited engine; the callback
        // gets this activity and the row id.
        LoadingDialog.getInstance().show(this,getResources().getString(R.string.loading_please_wait));

        String openEid = CurrentUser.get().open_eid;
        String openId = CurrentUser.get().openId;
        JsonRequest request = AttendanceApi.createShortLink(openId, openEid,approveStatus,inviteType);
        NetworkManager.getInstance().getLimitedEngine().execute(request,this, new InviteLinkCallback(this,type));
    }

    final void openInviteLink(String operate,String key){
        Intent intent = new Intent(this,InvitesLinkActivity.class);
        // Only operate is forwarded; InvitesLinkActivity reads it as key_isinvitation_approve and
        // feeds it into its own short-link request.
        intent.putExtra("key_isinvitation_approve",operate);
        startActivity(intent);
    }

    final void openInviteQrcode(String operate, boolean IsAdmin) {
        Intent intent = new Intent(this,InvitesQrcodeActivity.class);
        intent.putExtra("key_isinvitation_approve",operate);
        // The admin flag travels alongside the approve flag so the QR-code screen receives both.
        intent.putExtra("IsAdmin",IsAdmin);
        startActivity(intent);
    }

    final void openPhoneInvite(int via, String operate) {
        // The bound phone must pass StringUtils3.isMobile; otherwise only the bind dialog is shown
        // and no screen opens.
        String phoneNumber = UserPrefs.getBindPhone();
        if(!StringUtils3.isMobile(phoneNumber)){//如果没有绑定手机号码,需要先绑定手机号码
            showBindPhoneDialog();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, InvitesPhoneNumberActivity.class);
            intent.putExtra("type", via);
            // The approve extra comes from the approveStatus field, and InvitesPhoneNumberActivity
            // builds its short link with that value; via becomes the type extra.
            intent.putExtra("key_isinvitation_approve", approveStatus);
            startActivity(intent);
            // Forward slide, the mirror of the transition applied in finish.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Uses the same bound-phone gate and extras as openPhoneInvite, but opens
     * InvitesSystemNumberActivity.
     */
    final void openSystemInvite(int type, String key) {
        String phoneNumber = UserPrefs.getBindPhone();
        if(!StringUtils3.isMobile(phoneNumber)){//如果没有绑定手机号码,需要先绑定手机号码
            showBindPhoneDialog();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, InvitesSystemNumberActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("key_isinvitation_approve", approveStatus);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * trackParams is a field reused across calls. Each call puts the same four keys and overwrites
     * the earlier values, so the map never holds more than four entries.
     */
    final void trackInviteOpen(String via){
        if(isAdmin){
            trackParams.put("邀请人","管理员");
        } else {
            trackParams.put("邀请人","非管理员");
        }

        // Only the exact string "1" is logged as needing approval; "0", null or any other value is
        // logged as not needing it.
        if("1".equals(approveStatus)){
            trackParams.put("邀请状态","需要审核");
        } else {
            trackParams.put("邀请状态","不需要审核");
        }

        trackParams.put("打开位置", fromWhere);
        trackParams.put("邀请类型", via);
        AnalyticsHelper.logEventWithParams(this, "invite_open", trackParams);
    }

    final void showOnlyManagerDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.only_manager_can_invite))
                .setPositiveButton(getResources().getString(R.string.send_msg_notify_manager), new SendedMsgClickListener(this))
                .create();
        // Touching outside does not cancel it; the only button is handled by
        // SendedMsgClickListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showBindPhoneDialog(){
        String message = getResources().getString(R.string.not_bind_phone);
        String title = getResources().getString(R.string.bind_mobilephone);
        String negativeText = getResources().getString(R.string.talk_about_later);
        String positiveText = getResources().getString(R.string.bind_soon);
        // The negative button goes to DismissDialogClickListener and the positive one to
        // MobileBindClickListener, both built with this activity.
        DialogUtils.showAlertWithKeyListener(InvitesColleaguesActivity.this,title,message, negativeText, new DismissDialogClickListener(this), positiveText, new MobileBindClickListener(this),null);
    }
}
