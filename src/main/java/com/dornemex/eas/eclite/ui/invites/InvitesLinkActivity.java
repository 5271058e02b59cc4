/*
 * Creates and shows an invitation link. onCreate reads key_isinvitation_approve, sets up the title
 * and views, then requests a short link of type "3" with that approve value, handing
 * InviteLinkDetailCallback this activity. shareUrl and shareContent are package-visible fields
 * that the copy and share buttons depend on. Until shareUrl is non-empty both buttons only show a
 * failure toast. After that, share opens a reusable ShareOtherDialog and copy puts shareContent on
 * the clipboard. shareHelper is created in onCreate and released in onDestroy.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.melvenix.client.R;

public class InvitesLinkActivity extends SwipeBackActivity implements View.OnClickListener {
    private LinearLayout statusLayout;
    private String approveStatus = "1"; //是否需要审核,0:不需要,1:需要
    private String inviteType = "3"; //获取短链接的类型
    TextView linkTypeView;
    TextView linkView;
    private ShareHelper shareHelper = null;

    String shareUrl;//分享的链接地址
    String shareContent = null;    //分享的内容
    String linkOwnerName;

    private ShareOtherDialog mShareOtherDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = new ShareHelper(this);
        setContentView(R.layout.dialog_share_link);

        //接收邀请参数: 0:不需要审核，1:需要审核
        Intent intent = getIntent();
        String approveStatusKey = "key_isinvitation_approve";
        // Replaces the "1" default with the extra, which is null when the caller omitted it; that
        // value goes unchanged into createShortLink.
        approveStatus = intent.getStringExtra(approveStatusKey);
        initActionBar();
        initTitleBar();
        mTitleBar.setTopTitle("生成邀请地址");
        mTitleBar.setRightBtnStatus(View.INVISIBLE);

        initView();

        //请求获取邀请链接
        String key = "123";
        // The link request starts as soon as the screen opens; until shareUrl is filled, onClick
        // only toasts.
        requestInviteLink(key);
    }

    private void initView(){
        statusLayout = (LinearLayout) findViewById(R.id.ll_getlink_status);

        TextView companyNameView = (TextView) findViewById(R.id.tv_company_name);
        // The company line formats invite_link_company with ShellSession's getLegacyToken value.
        companyNameView.setText(getResources().getString(R.string.invite_link_company,ShellSession.getInstance().getLegacyToken()));
        linkTypeView = (TextView) findViewById(R.id.tv_link_type);
        linkView = (TextView) findViewById(R.id.tv_link);

        View copyLink = findViewById(R.id.tv_copy);
        // Both buttons route to onClick, which tells them apart by view id.
        copyLink.setOnClickListener(this);

        View shareLink = findViewById(R.id.tv_share);
        shareLink.setOnClickListener(this);

    }

    //向服务器请求邀请链接
    private void requestInviteLink(String key){
        // The loading dialog is raised here; this method does not hide it.
        LoadingDialog.getInstance().show(this,"正在加载，请稍后");

        String openEid = CurrentUser.get().open_eid;
        String openId = CurrentUser.get().openId;
        JsonRequest request = AttendanceApi.createShortLink(openId, openEid,approveStatus,inviteType);
        NetworkManager.getInstance().getLimitedEngine().execute(request,this, new InviteLinkDetailCallback(this));

    }

    // 显示分享其他平台对话框
    private void showShareOtherDialog() {
        // Created once and reused on later taps, while each tap still builds a fresh ShareInfo
        // from the current shareUrl and shareContent.
        if (mShareOtherDialog == null) {
            mShareOtherDialog = new ShareOtherDialog(this);
        }

        ShareInfo shareInfo = new ShareInfo();

        shareInfo.shareIconUrl = "http://im.example/images/app/share-icon.png";
        // The title is the current user's name followed by a fixed invite phrase; shareType 1 here
        // differs from the 3 used by InvitesColleaguesActivity.
        shareInfo.shareTitle = CurrentUser.get().name +"邀请您加入";
        shareInfo.shareContent = shareContent;
        shareInfo.shareType = 1;
        shareInfo.shareUrl = shareUrl;
        mShareOtherDialog.loadShareItems(shareInfo);
    }

    final void showLinkFailDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("抱歉，生成链接地址失败！")
                .setPositiveButton("我知道了", new LinkDialogClickListener(this))
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // A null or empty shareUrl blocks both buttons, including copy, even though copy places
        // shareContent on the clipboard rather than shareUrl.
        if(TextUtils.isEmpty(shareUrl)){
            ToastUtils.showToast(this,"生成链接地址失败，请稍后再试");
        } else {
            switch (view.getId()){
                case R.id.tv_share:
                    showShareOtherDialog();
                    break;
                case R.id.tv_copy:
                    UiHelper.copyText(InvitesLinkActivity.this,shareContent);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ShareHelper created in onCreate and runs after super.onDestroy.
        shareHelper.release();
    }

}
