/*
 * Shows an invite QR code screen; on creation it requests a short link of type "4" and hands this
 * activity to a QrcodeRequestCallback, which can then call showQrcode or showQrcodeErrorDialog.
 * The save and share buttons both render the share layout's drawing cache to a PNG in the shared
 * image directory. The file path is kept in imgUrl, so the image is written at most once per
 * screen unless a write fails. Both buttons only show a toast while qrCodeContent is empty, and no
 * method of this class assigns that field.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ShareHelper;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.emp.shell.StoragePaths;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.File;
import java.io.FileOutputStream;

public class InvitesQrcodeActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Created in onCreate and released in onDestroy; no other method here uses it.
	 */
	private ShareHelper requestManager = null;

	private ImageView qrCodeView;
	TextView qrcodeTypeView;
	private LinearLayout shareLayout;

	/**
	 * Link type sent to createShortLink; the phone-book invite screen sends "2" instead.
	 */
	private String qrcodeType = "4";

	String qrCodeContent;
	boolean isAdmin;

	String invitationApprove;

	String timeline;
	/**
	 * Path of the rendered PNG after a successful saveQrcode; null means not rendered yet or the
	 * last attempt failed, so the next save or share renders again.
	 */
	String imgUrl = null;

	private ShareOtherDialog mShareOtherDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestManager=new ShareHelper(this);
		// getStringExtra returns null when the extra is absent, and that null goes straight into
		// the short-link request.
		invitationApprove = getIntent().getStringExtra("key_isinvitation_approve");
		isAdmin = getIntent().getBooleanExtra("IsAdmin", false);
		setContentView(R.layout.act_qrcode_layout);
		initActionBar();
		initTitleBar();
		mTitleBar.setTopTitle("邀请二维码");
		mTitleBar.setRightBtnIcon(R.drawable.btn_common_share);
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
		initView();

		loadInviteQrcode("123");
	}

	private void initView() {
		shareLayout = (LinearLayout) findViewById(R.id.rl_share_layout);

		TextView friendInvite = (TextView) findViewById(R.id.tv_friend_invite);
		String nameStr = CurrentUser.get().name;
		friendInvite.setText(getResources().getString(R.string.invite_qrcode_friend, nameStr));

		ImageView companyLogo = (ImageView) findViewById(R.id.iv_company_logo);
		String logoUrl = "http://portal.example/space/c/photo/load?id="+ AppSession.getNetwork()+ "&type=group";
		logoUrl = ImageLoaderUtils.appendSpecParam(logoUrl, 180);
		ImageLoaderUtils.displayRounded(getApplicationContext(), logoUrl, companyLogo, R.drawable.img_workplace_icon, false, 4);

		TextView companyName = (TextView) findViewById(R.id.tv_company_name);
		companyName.setText(ShellSession.getInstance().getLegacyToken());

		qrcodeTypeView = (TextView) findViewById(R.id.tv_qrcode_type);
		qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);

		View saveView = findViewById(R.id.tv_save);
		saveView.setOnClickListener(this);
		View shareView = findViewById(R.id.tv_share);
		shareView.setOnClickListener(this);
	}


	/**
	 * viewId decides the side effects: R.id.tv_save also triggers a media scan and a toast, while
	 * any other value (share passes -1) renders silently.
	 */
	private void saveQrcode(int viewId){
		// 图片已生成过，只提示保存位置
		if (imgUrl != null) {
			if (viewId == R.id.tv_save){
				ToastUtils.showToast(this, DeviceInfo.formatAppString(R.string.invite_img_save, StoragePaths.shareImageDir));
			}

			return;
		}

		// The drawing cache must be enabled before getDrawingCache can return a bitmap of the
		// layout.
		shareLayout.setDrawingCacheEnabled(true);
		try {
			File dir = new File(StoragePaths.shareImageDir);
			if (!dir.exists() && !dir.isDirectory()) {
				dir.mkdirs();
			}
			imgUrl = StoragePaths.shareImageDir + File.separatorChar + System.currentTimeMillis() + ".png";
			Bitmap bitmap = shareLayout.getDrawingCache();
			FileOutputStream fos = new FileOutputStream(imgUrl);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				// Closing in finally releases the stream even when compress throws; the outer
				// catch then resets imgUrl.
				fos.close();
			}

			if (R.id.tv_save == viewId) {
				// The media scanner broadcast makes the new file visible to gallery apps.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(imgUrl));
				intent.setData(uri);
				sendBroadcast(intent);

				ToastUtils.showToast(this, DeviceInfo.formatAppString(R.string.invite_img_save, StoragePaths.shareImageDir));
			}
		} catch (Exception e) {
			// Clearing the path stops later saves or shares from reporting or sharing a file that
			// was not fully written.
			imgUrl = null;
			ToastUtils.showToast(this, "抱歉，图片生成失败");
		}
	}

	private void loadInviteQrcode(String tag) {
		String eid = CurrentUser.get().open_eid;
		String uid = CurrentUser.get().openId;
		LoadingDialog.getInstance().show(this, "正在加载，请稍后");
		String type = qrcodeType;
		JsonRequest jsonRequest = AttendanceApi.createShortLink(uid, eid, invitationApprove, type);
		NetworkManager.getInstance().getLimitedEngine().sendRequest(jsonRequest, this, new QrcodeRequestCallback(this));
	}

	/**
	 * A null or empty URL leaves the image view as it was.
	 */
	final void showQrcode(String qrUrl) {
		if (!TextUtils.isEmpty(qrUrl)) {
			Bitmap qrcodeImg = com.google.zxing.f.QrCodeHelper.getInstance().encode(qrUrl);
			qrCodeView.setImageBitmap(qrcodeImg);
		}

	}

	final void showQrcodeErrorDialog() {
		new AlertDialog.Builder(InvitesQrcodeActivity.this)
				.setMessage("抱歉，生成二维码失败！")
				.setPositiveButton("我知道了",new QrcodeDialogClickListener(this))
				.create().show();
	}

    /**
     * The dialog is built once and reused with SMS hidden. saveQrcode(-1) runs first so imgUrl
     * holds the rendered file; if rendering fails, the share info carries a null photo path.
     */
    private void showShareOtherDialog(){
        if(mShareOtherDialog == null) {
        	mShareOtherDialog = new ShareOtherDialog(this);
        	mShareOtherDialog.setHideSms(true);
        }

		// 先把分享区域生成图片
		saveQrcode(-1);

		final ShareInfo shareInfo = new ShareInfo();
		shareInfo.shareType = 2;
		shareInfo.sharePhotoUrl = imgUrl;
		mShareOtherDialog.loadShareItems(shareInfo);
    }

    @Override
	public void onClick(View v) {

		// Both buttons need QR content, so any click before it is set only shows a failure toast.
		if (TextUtils.isEmpty(qrCodeContent)) {
			ToastUtils.showToast(this, "抱歉！二维码生成失败");
			return;
		}
		switch (v.getId()) {
			case R.id.tv_save:
				saveQrcode(v.getId());
				break;

			case R.id.tv_share:
				showShareOtherDialog();
				break;
		}
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        requestManager.release();
    }
}
