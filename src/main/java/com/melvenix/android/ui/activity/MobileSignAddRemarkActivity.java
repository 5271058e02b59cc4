/*
 * Collects a remark, photos and visit-type choices for a field sign-in, then returns them to the
 * calling activity with RESULT_OK. onCreate runs initVisitTypes, initViews, initAdapters and
 * bindListeners in that order, because the adapters need both the views and visitTypes. A photo is
 * taken in two steps. launchCamera writes to imageFile under request 1, and onActivityResult then
 * compresses that file and opens PhotoFilterActivity under request 5. The list that comes back is
 * passed to uploadAttachments, which runs an ImageAttachCallback on the worker pool. imageFile is
 * saved and restored with the instance state, so the camera result can still find its file after
 * the activity is recreated.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ClockInItem;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.adapter.MediaGridAdapter;
import com.melvenix.android.ui.adapter.VisitAdapter;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileSignAddRemarkActivity extends SwipeBackActivity2 {
	MediaGridAdapter photoAdapter;
	VisitAdapter visitAdapter;
	/**
	 * The same list reference goes to photoAdapter in initAdapters and into the result Intent in
	 * finishWithResult, so changes to it show in both places.
	 */
	ArrayList<Attachment> mAttachments = new ArrayList<Attachment>();

	/**
	 * Target file for the pending camera capture. launchCamera sets it and it is kept across
	 * recreation. If it is null when request 1 returns, a toast is shown and there is nothing to
	 * compress.
	 */
	private File imageFile;

	private TextView locationView;
	private EditText remarkEdit;
	private LinearLayout captureLayout;
	private AdapterGridLayout captureView;
	private Button confirmButton;
	private ListView visitList;

	private TextView addressView;
	private LinearLayout sizeLayout;
	private TextView sizeView;
	TextView tipsView;

	/**
	 * Filled by initVisitTypes and handed to VisitAdapter, so it must exist before initAdapters
	 * runs.
	 */
	List<ClockInItem> visitTypes;

	private void initViews() {
		addressView=(TextView) this.findViewById(R.id.tv_add_remark_address);
		locationView = (TextView) this.findViewById(R.id.add_remark_tv_location);
		remarkEdit = (EditText) this.findViewById(R.id.add_remark_et_remark);
		sizeView=(TextView) this.findViewById(R.id.tv_add_remark_size);
		tipsView=(TextView) this.findViewById(R.id.tv_add_remark_tips);

		captureLayout = (LinearLayout) this.findViewById(R.id.capture_sign_layout);
		sizeLayout = (LinearLayout) this.findViewById(R.id.layout_addremark_size);
		captureView = new AdapterGridLayout(captureLayout);
		visitList=(ListView) this.findViewById(R.id.lv_visit);
		confirmButton = (Button) this.findViewById(R.id.btn_remark_confirm);
	}

	/**
	 * Builds two fixed entries, and the order they are added in is the order the list shows them:
	 * CUSTOMER_VISIT first, then LOOK_STORE.
	 */
	private void initVisitTypes(){
		visitTypes=new ArrayList<ClockInItem>();
		ClockInItem itemInRoute=new ClockInItem();
		itemInRoute.setTitle("门店巡访");
		itemInRoute.setType("LOOK_STORE");
		ClockInItem itemTrackCustomer=new ClockInItem();
		itemTrackCustomer.setTitle("客户跟进");
		itemTrackCustomer.setType("CUSTOMER_VISIT");
		visitTypes.add(itemTrackCustomer);
		visitTypes.add(itemInRoute);
	}

	/**
	 * The feature-name extra shown in locationView is later read back by openPhotoFilter as the
	 * watermark location. If the extra is missing, the watermark text is empty.
	 */
	private void initAdapters() {
		String featureName = this.getIntent().getStringExtra("mobile_sign_feature_name");
		String address = this.getIntent().getStringExtra("mobile_sign_address");
		locationView.setText(featureName);
		addressView.setText(address);

		photoAdapter = new MediaGridAdapter(this.getApplicationContext());
		visitAdapter=new VisitAdapter(this.getApplicationContext(),visitTypes);

		photoAdapter.setAddIconId(R.drawable.login_btn_photo_normal);
		photoAdapter.setCornerRadius(ImageLoaderUtils.COMMON_CORNERS_RADIUS);
		photoAdapter.setMediaItems(mAttachments);

		// The photo grid has four columns, with horizontal spacing from a dimension resource and
		// no vertical gap.
		captureView.setColumnCount(4);
		captureView.setHorizontalSpacing((int)this.getResources().getDimension(R.dimen.common_margin_dz1));
		captureView.setVerticalSpacing(0);
		captureView.setAdapter(photoAdapter);
		visitList.setAdapter(visitAdapter);
	}

	private void bindListeners() {
		captureView.setOnClickListener(new PhotoItemClickListener(this));
		confirmButton.setOnClickListener(new RemarkCancelListener(this));
		visitList.setOnItemClickListener(new RemarkOptionClickListener(this));
	}

	final void onConfirmClick() {
		finishWithResult();
	}

	/**
	 * The camera is started first, and the tip toast is then shown on top of whatever comes to the
	 * foreground.
	 */
	final void takePhotoWithTip(String tip) {
		launchCamera();
		showPhotoTip(tip);
	}

	/**
	 * Each call builds a new ImageAttachCallback around this activity and the given list, and runs
	 * it on the shared worker pool. The caller does not wait for it.
	 */
	private void uploadAttachments(ArrayList<Attachment> attachments) {
		ImageAttachCallback callback = new ImageAttachCallback(this, null, attachments);
		AsyncExecutor.getInstance().getWorkerPool().execute(callback, getApplicationContext());
	}

	private void launchCamera() {
		// Every capture gets a fresh file name in FileUtil.imageDirRef, so earlier photos are
		// never overwritten. Request code 1 routes the result to the compress step.
		imageFile = new File(FileUtil.imageDirRef, CommonUtils.createImageFileName());
		CommonUtils.startCameraForResult(this, 1, imageFile);
	}

	/**
	 * Wraps the one compressed file as an ImageMessage whose rotation degree is read from the file
	 * itself. It opens the filter screen in watermark mode with the current location text, and the
	 * result comes back under request code 5.
	 */
	private void openPhotoFilter(String fileName) {
		ArrayList<ImageMessage> filterItems = new ArrayList<ImageMessage>();
		int rotateDegree = ImageUtils.getRotateDegree(fileName);
		ImageMessage im = new ImageMessage(fileName);
		im.setThumbUrl(fileName);
		im.setRotateDegree(rotateDegree);
		filterItems.add(im);
		Intent intent = new Intent();
		intent.setClass(this, PhotoFilterActivity.class);
		intent.putExtra("sl", filterItems);
		intent.putExtra("fromwhere", "waterMark");
		String waterMarkLocation = locationView.getText().toString();
		intent.putExtra("waterMark_location", waterMarkLocation);
		startActivityForResult(intent, 5);
	}

	/**
	 * Shows an estimated upload size of 60% of the summed attachment sizes, truncated to a long.
	 * For example, sizes of 500000 and 300000 give 800000 * 0.6 = 480000, which is then formatted.
	 * With no attachments, the size row is hidden.
	 */
	final void updateSizeHint() {
		if (mAttachments == null||mAttachments.isEmpty()) {
			sizeLayout.setVisibility(View.GONE);
			return;
		}
		long copressedSize = 0;
		for (int i = 0; i < mAttachments.size(); i++) {
			Attachment a = mAttachments.get(i);
			copressedSize += a.getSize();
		}
		copressedSize = (long) (copressedSize * 0.6d);
		String hint = StringUtils2.formatFileSize(copressedSize);
		sizeView.setText("图片总大小："+hint);
		sizeLayout.setVisibility(View.VISIBLE);
	}


	private void finishWithResult() {
		Intent intent = new Intent();
		// The remark is trimmed, and a blank result is sent as an empty string. The extra is
		// therefore always a non-null string.
		String remark = remarkEdit.getText().toString().trim();
		if (!StringUtils2.isNotBlank(remark)) {
			remark = "";
		}
		intent.putExtra("mobile_sign_statusment", mAttachments);
		intent.putExtra("mobile_sign_remark", remark);
		ArrayList<ClockInItem> list=visitAdapter.getSelectedItems();
		intent.putExtra("mobile_sign_visit", list);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	private void showPhotoTip(String msg) {
		// A custom top-aligned toast. The tip view is inflated without a parent, so its text view
		// gets explicit layout params: the full screen width in pixels, and -2 (WRAP_CONTENT) for
		// height.
		Toast toast = new Toast(this.getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
		View tipView = inflater.inflate(R.layout.fagment_mobile_photo_tip, null);
        DisplayMetrics dm = new DisplayMetrics();  
        //取得窗口属性
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		tipView.findViewById(R.id.tv_toast_photo_tip).setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels, -2));
		((TextView) tipView.findViewById(R.id.tv_toast_photo_tip)).setText(msg);
		toast.setView(tipView);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setMargin(0, 0);
		toast.show();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle("外勤签到");
		mTitleBar.setRightBtnText("确认");
		mTitleBar.setRightBtnStatus(View.VISIBLE);
		mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		mTitleBar.setSystemStatusBg(this);
		mTitleBar.setTopRightClickListener(new RemarkBackListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1: {
			if (imageFile != null) {
				// The camera output is compressed first, and the compressed path, not the
				// original, goes into the filter screen.
				String compressFile = ImageUtils.compressImage(this.getApplicationContext(), imageFile.getAbsolutePath());
				openPhotoFilter(compressFile);
			} else {
				ToastUtils.showToast(MobileSignAddRemarkActivity.this, "请禁止旋转屏幕");
			}
			break;
		}
		case 2: {
			@SuppressWarnings("unchecked")
			ArrayList<Attachment> list = (ArrayList<Attachment>) data
					.getSerializableExtra("sl");
			if (list != null) {
				// "mdp" defaults to -1 when absent. The list is replaced when that extra is 0 or
				// more, or when the count changed. For example, 3 held and 2 returned means clear
				// and re-upload, while 3 held, 3 returned and no "mdp" leaves the list as it is.
				int n = data.getIntExtra("mdp", -1);
				if (n >= 0 || mAttachments.size() != list.size()) {
					this.mAttachments.clear();
					uploadAttachments(list);
				}
			}
			break;
		}
		case 5: {
			@SuppressWarnings("unchecked")
			ArrayList<Attachment> attachents= (ArrayList<Attachment>)data.getSerializableExtra("sl");
			uploadAttachments(attachents);
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_remark_dialog2);
		initActionBar(this);
		this.initVisitTypes();
		this.initViews();
		this.initAdapters();
		this.bindListeners();
	}

	@Override
	protected void onDestroy() {
		// The grid is recycled and released before super.onDestroy, so the activity holds no
		// reference to it afterwards.
		captureView.recycle();
		captureView = null;
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the pending camera file saved under the same key in onSaveInstanceState. An
		// absent key leaves imageFile as it is.
		Serializable o = savedInstanceState.getSerializable("mobilecheckinaddremarkimgoutputkey");
		if (o != null) {
			imageFile = (File) o;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The file is saved only when a capture is pending, so a restore finds either the file or
		// nothing.
		if (imageFile != null) {
			outState.putSerializable("mobilecheckinaddremarkimgoutputkey", imageFile);
		}
		super.onSaveInstanceState(outState);
	}

}
