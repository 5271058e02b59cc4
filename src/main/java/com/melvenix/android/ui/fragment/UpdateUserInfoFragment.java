/*
 * Activity screen for editing the signed-in user's display name and profile photo. onCreate loads
 * the stored user into the name label and portrait, then wires clicks to a name-entry dialog and a
 * photo-source menu. The photo path runs gallery pick or camera capture, then crop into the shared
 * file field, then preview, and finally upload through the network manager's limited engine with a
 * callback. A non-null file marks a pending photo, which changes the menu choices and makes the
 * back key ask for confirmation.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class UpdateUserInfoFragment extends SwipeBackActivity implements OnClickListener {
	/**
	 * Request codes that route results to the matching branch of onActivityResult; they must
	 * differ from each other.
	 */
	private final int requestPickImage = 0;// 从图库选择

	private final int requestCamera = 1;// 拍照

	private final int requestCrop = 2;// 裁剪

	/**
	 * Name that is validated and submitted; set from the stored user on load and refreshed from
	 * the label each time the name dialog opens.
	 */
	protected String currentName = "";
	private RelativeLayout nameLayout;
	private RelativeLayout picLayout;

	TextView nameText;
	private ImageView portraitView;
	private LoginDao userDao;

	private Uri uri = null;

	EditText mEditText;

	UserInfo user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_usernews);
		initViews();
		loadUserInfo();
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Crop output and pending photo; set to null when a capture or crop is cancelled, so null
	 * means there is nothing to upload.
	 */
	File file;

	/**
	 * Replaces any file of the same name with an empty one in the image directory. An IOException
	 * is only printed, so the field still points at the path even if creation failed.
	 */
	public void createFilePhoto() {
		file = new File(FileUtil.imageDir, CommonUtils.createImageFileName());

		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back-key down with no repeat is intercepted, and it is consumed so the
		// activity is not closed before confirmExitWithSave decides.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				confirmExitWithSave();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	AlertDialog nameDialog;

	private void initViews() {
		nameText = (TextView) findViewById(R.id.showName);
		portraitView = (ImageView) findViewById(R.id.portrait);
		nameLayout = (RelativeLayout) findViewById(R.id.layout_name);
		picLayout = (RelativeLayout) findViewById(R.id.layout_pic);
		// Built in code rather than from the layout, because the name dialog uses it as its
		// content view. Since the dialog is created once, this same EditText is reused on every
		// opening.
		mEditText = new EditText(UpdateUserInfoFragment.this);

	}

	private void initEvent() {
		nameLayout.setOnClickListener(this);
		picLayout.setOnClickListener(this);

	}

	public void uploadPhoto(File file) {
		// The progress dialog goes into a shared field, replacing any earlier one; touches outside
		// it do not dismiss it while the upload runs.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.zhengzaitijiaoyonghuxinxi));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		oauth.signpost.c.RequestParameters.FilePart params = new oauth.signpost.c.RequestParameters.FilePart();
		params.path = file.getAbsolutePath();
		params.contentType = "image/jpeg";
		FormPostRequest request = ApiRequests.uploadProfileImage(params);
		NetworkManager.getInstance().getLimitedEngine()
				.submit(request, this, new UpdateAvatarCallback(this, file));
	}

	public void submitName(String name) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.zhengzaitijiaoyonghuxinxi));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		FormPostRequest request = ApiRequests.updateProfile(currentName, "", "", "", "");
		NetworkManager.getInstance().getLimitedEngine()
				.submit(request, this, new UpdateNameCallback(this));
	}

	/**
	 * Double-byte characters count one each, single-byte characters half each.
	 * A length of ten reached with an odd number of single-byte characters is
	 * reported as 21, i.e. too long.
	 */
	protected int getNameLength() {
		// Example: "张三ab" is 6 GBK bytes and 4 chars, so 2 wide and 2 narrow (even), half length
		// 1, total 3. "张三abc" gives 3 narrow (odd), half 1+1-1 = 1, total 3. If GBK is
		// unsupported, the exception fires before wideChars is set, so the result is 0.
		int wideChars = 0;
		int halfLength = 0;
		boolean oddNarrow = true;
		try {
			wideChars = String.valueOf(currentName.trim()).getBytes("GBK").length
					- currentName.length();
			int narrowChars = currentName.length() - wideChars;
			if (narrowChars > 0) {
				if (narrowChars % 2 != 1)
					oddNarrow = false;
				halfLength = narrowChars % 2 + narrowChars / 2 - (oddNarrow ? 1 : 0);
			} else {
				oddNarrow = false;
			}
		} catch (UnsupportedEncodingException e) {
			oddNarrow = false;
			e.printStackTrace();
		}
		int nameLength = wideChars + halfLength;
		return nameLength == 10 && oddNarrow ? 21 : nameLength;
	}

	private void showNameDialog() {

		// Resetting the editor from the label drops text typed before an earlier cancel.
		currentName = nameText.getText().toString().trim();
		mEditText.setText(currentName);
		if (nameDialog == null) {
			nameDialog = new AlertDialog.Builder(UpdateUserInfoFragment.this)
					.setTitle(R.string.qingshuruyonghuxingming)
					.setView(mEditText)
					.setPositiveButton(R.string.confirm, new NameConfirmListener(this))
					.setNegativeButton(R.string.cancel,
							new UserInfoHideKeyboardListener(UpdateUserInfoFragment.this)).create();
		}
		nameDialog.show();
	}

	final void loadUserInfo() {
		user = AppConfig.UserPrefs.getUser();
		String imageUrl = "";
		// With no stored user, the name stays as it was (empty at start) and the portrait keeps
		// its layout image.
		if (user != null) {
			currentName = user.screenName;
			imageUrl = user.profileImageUrl;
		}
		nameText.setText(currentName);
		if (StringUtils2.isNotEmpty(imageUrl)) {
			ImageLoaderUtils.display(getApplicationContext(), imageUrl, portraitView,
					R.drawable.common_img_userpic_normal);
		}
	}



	/**
	 * Moves the cropped file in the image directory to the name FileUtil.hashFileName derives from
	 * the new avatar URL.
	 */
	final void saveAvatarFile(String newAvatarUrl, File avatarFile) {
		String f = FileUtil.hashFileName(newAvatarUrl);
		File fNew = new File(FileUtil.imageDir, f);
		avatarFile.renameTo(fNew);
	}

	final void cacheUserProfile(UserInfo user) {
		// The DAO is created lazily on first use and then kept for later updates.
		if (userDao == null)
			userDao = new LoginDao();
		userDao.updateProfile(user.id, user.profileImageUrl);
	}

	ProgressDialog mProgressDialog = null;

	final void launchPickImage() {
		Intent intent = CommonUtils.createPickImageIntent(this);
		// A null intent means no picker is started, so nothing comes back through
		// onActivityResult.
		if (intent != null) {
			startActivityForResult(intent, requestPickImage);
		}
	}

	final void openCameraForPhoto() {
		// The empty target file must exist before capture, because its path is handed to the
		// capture screen.
		createFilePhoto();
		StatusNewActivity.startCaptureForResult(this, requestCamera, file);
	}

	final void submitPhotoOrExit() {
		if (file != null) {
			uploadPhoto(file);
		} else {
			finish();
		}
	}

	/**
	 * Checks run in order: a space after the first character, then a length outside 2..10 (the 21
	 * case counts as too long), then a pattern allowing only U+4E00–U+9FBF, letters, digits,
	 * underscore and dot. Only a name that passes all three is submitted.
	 */
	final void validateAndSubmitName() {
		if (currentName.indexOf(" ") > 0) {
			ToastUtils.showToastWithDuration(UpdateUserInfoFragment.this,
					getString(R.string.bunengkongge), Toast.LENGTH_LONG);
		} else if (getNameLength() < 2 || getNameLength() > 10) {
			if (getNameLength() < 2)
				ToastUtils.showToastWithDuration(UpdateUserInfoFragment.this,
						getString(R.string.note9), Toast.LENGTH_LONG);
			else
				ToastUtils.showToastWithDuration(UpdateUserInfoFragment.this,
						getString(R.string.note10), Toast.LENGTH_LONG);
		} else if (Pattern.compile("[\\u4E00-\\u9FBF\\w.]+").matcher(currentName).matches()) {
			submitName(currentName);
		} else {
			ToastUtils.showToastWithDuration(UpdateUserInfoFragment.this,
					getString(R.string.note8), Toast.LENGTH_LONG);
		}
	}

	private void confirmExitWithSave() {
		// Without a pending photo the screen closes at once. Otherwise the dialog's listeners
		// decide between staying and finishing.
		if (file == null) {
			finish();
		} else {
			// This uses a local dialog, so the name dialog built earlier stays referenced by the
			// field.
			AlertDialog exitDialog = new AlertDialog.Builder(UpdateUserInfoFragment.this)
					.setTitle(R.string.attention)
					.setMessage(getString(R.string.querenyaofagnqibaocunma))
					.setNegativeButton(R.string.not, new UserInfoDialogDismissListener(this))
					.setPositiveButton(R.string.yes, new FinishDialogListener(this)).create();
			exitDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == requestPickImage) {
				if (resultCode == Activity.RESULT_OK) {
					// The picked image is the crop source and a fresh empty file is the crop
					// output; the final flag is false here and true for camera shots.
					createFilePhoto();
					uri = data.getData();
					Intent intent = CommonUtils.createCropIntent(getApplicationContext(), file,
							uri, false);
					startActivityForResult(intent, requestCrop);
				}
			} else if (requestCode == requestCamera) {
				if (resultCode == Activity.RESULT_OK) {
					// The captured photo is moved to "<path>.tmp" so that a new empty file can
					// take the original role of crop output while the .tmp copy serves as the
					// source.
					File tmpFile = new File(file.getAbsolutePath() + ".tmp");
					file.renameTo(tmpFile);
					createFilePhoto();
					Intent intent = CommonUtils.createCropIntent(getApplicationContext(), file,
							Uri.fromFile(tmpFile), true);
					startActivityForResult(intent, requestCrop);
				} else {
					file = null;
				}
			} else if (requestCode == requestCrop) {
				if (resultCode == Activity.RESULT_OK) {
					if (file != null) {
						ImageLoaderUtils.display(getApplicationContext(),
								"file://" + file.getAbsolutePath(), portraitView,
								R.drawable.common_img_userpic_normal);
					}
				} else {
					file = null;
				}
			}
			// Any exception, such as a missing data intent, is swallowed. In that case this super
			// call is skipped and the result is dropped silently.
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(nameLayout)) {
			showNameDialog();
		} else if (v.equals(picLayout)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String[] choices;
			// With a pending photo, an extra first entry is added and all later choices shift down
			// by one. That is why the two menus use different listeners to map positions.
			if (file == null) {
				choices =
						new String[]{getString(R.string.pic1),
								getString(R.string.xuanzezhaopian), getString(R.string.cancel)};
				builder.setTitle(getString(R.string.qingxuanzeyaojingxingdecaozuo)).setItems(
						choices, new AvatarSourceListener(this));
			} else {
				choices =
						new String[]{getString(R.string.qingchuzhaopian),
								getString(R.string.pic1), getString(R.string.xuanzezhaopian),
								getString(R.string.cancel)};
				builder.setTitle(R.string.qingxuanzeyaojingxingdecaozuo).setItems(choices,
						new AvatarChoiceDialogListener(this));
			}
			builder.create().show();
		}

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Sets the title and the right-hand save button; presses on that button go to
		// UserInfoUpdateClickListener.
		mTitleBar.setTopTitle(getString(R.string.bianjiziliao));
		mTitleBar.setRightBtnText(getString(R.string.save));
		mTitleBar.setTopRightClickListener(new UserInfoUpdateClickListener(this));
	}

}
