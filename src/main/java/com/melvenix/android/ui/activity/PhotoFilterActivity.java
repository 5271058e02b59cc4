/*
 * Shows one photo from a list of ImageMessage items passed under "sl", lets it be rotated or
 * deleted, and can add a watermark in a background task. onCreate reads the index "ipl", the
 * rotation already stored on that item and the decoded thumbnail. handleBack writes the combined
 * rotation into a file in FileUtil.imageDir and returns the list, plus the changed index under
 * "mdp", as the activity result. The static open and startForResult methods build the launching
 * intents, and onDestroy frees the bitmap, the loading dialog and the watermark task.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 添加水印
 *
 */
public class PhotoFilterActivity extends KDBaseActivity {


	ImageView photoView;
	Bitmap originalBitmap;

	/**
	 * handleBack adds this to initialRotate, so it stands for turning beyond the angle the item
	 * already stored.
	 */
	int rotateDegree = 0;
	int position = 0;
	/**
	 * Stays -1 unless handleBack saves extra turning, telling the caller which item changed.
	 */
	int resultPosition = -1;
	private int initialPosition = 0;
	int initialRotate = 0;

	private ImageView turnRightButton;
	private ImageView turnLeftButton;
	// 保存按钮
	private ImageView saveButton;
	private ImageView deleteButton;
	/**
	 * Id from the worker pool, used by onDestroy to cancel the watermark task.
	 */
	private int requestId;
	Bitmap mBitmap;
	String waterMarkLocation = "";
	ArrayList<ImageMessage> photoList;
	boolean rotated = false;
	private String fromWhere;
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_photo_filter);
		position = getIntent().getIntExtra("ipl", 0);
		fromWhere = getIntent().getStringExtra("fromwhere");
		waterMarkLocation = getIntent().getStringExtra("waterMark_location");
		initialPosition = position;
		// startForResult and open set no "ipl", so they open at index 0.
		photoList = (ArrayList<ImageMessage>) getIntent().getSerializableExtra("sl");
		rotateDegree = photoList.get(position).getRotateDegree();
		initialRotate = rotateDegree;
		photoView = (ImageView) findViewById(R.id.imgPicFilter);
		mBitmap = ImageUtils.decodeBitmap(getApplicationContext(), photoList.get(position).getThumbUrl());
		// A watermark request skips the rotation branch below; any exception from starting it is
		// shown as a not-enough-storage toast.
		if ("waterMark".equals(fromWhere)) {//如果是添加水印
			try {
				startWaterMark();
			} catch (Exception e) {
				ToastUtils.showToast(this, getResources().getString(R.string.not_enough_storage));
			}
		} else if (rotateDegree % 360 != 0) {
			mBitmap = ImageUtils.rotateBitmap(rotateDegree, mBitmap);
			rotateDegree = 0;
		}
		photoView.setImageBitmap(mBitmap);
		saveButton = (ImageView) findViewById(R.id.img_save);
		saveButton.setOnClickListener(new PhotoFilterClickListener(this));
		turnLeftButton = (ImageView) findViewById(R.id.ib_turn_left);
		turnLeftButton.setOnClickListener(new RotateLeftListener(this));
		turnRightButton = (ImageView) findViewById(R.id.ib_turn_right);
		turnRightButton.setOnClickListener(new RotateRightListener(this));
		// A thumbnail that failed to decode leaves nothing to rotate, so both rotate buttons are
		// disabled.
		if (mBitmap == null) {
			turnLeftButton.setEnabled(false);
			turnRightButton.setEnabled(false);
		}
		deleteButton = (ImageView) findViewById(R.id.img_delete);
		deleteButton.setOnClickListener(new DeletePhotoListener(this));
	}

	private void startWaterMark() {
		// The loading dialog shown here is dismissed in onDestroy, where the task is also
		// cancelled by requestId.
		LoadingDialog.getInstance().show(this, getResources().getString(R.string.adding_waterview), false, false);
		SaveWatermarkTask task = new SaveWatermarkTask(this, null);
		requestId = AsyncExecutor.getInstance().getWorkerPool().submit(task, getApplicationContext());
	}
	@Override
	protected void onDestroy() {
		if (mBitmap != null && !mBitmap.isRecycled()) mBitmap.recycle();
		mBitmap = null;
		LoadingDialog.getInstance().dismiss();
		AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
        super.onDestroy();
    }
    final void deleteFile(File treeEntity) {
        // Deletes the file of the same name inside FileUtil.imageDir, not the file passed in.
        final String targetPath = FileUtil.imageDir + treeEntity.getName();
        final File file = new File(targetPath);
		if (file != null && file.exists())
            file.delete();
	}
	private void saveRotatedImage(String outName, int rotate) {
		final String originUrl = photoList.get(position).getOriginalUrl();
		String targetFileName = FileUtil.imageDir + outName;
		// The original is copied into imageDir under outName unless it already is that path, and
		// the item's thumbnail then points at the copy; the rotation is applied to the file at the
		// imageDir path in either case.
		if (originUrl != null && !originUrl.equals(targetFileName)) {
            FileUtil.copyFileTo(originUrl, targetFileName, true);
            photoList.get(position).setThumbUrl(targetFileName);
		}
		// Turns a negative angle into a non-negative one: -90 gives (0 + 1) * 360 - 90 = 270, and
		// -450 gives (1 + 1) * 360 - 450 = 270; a positive 450 gives 90.
		if (rotate < 0)
			rotate = (-rotate / 360 + 1) * 360 + rotate;
		else
			rotate = rotate % 360;
		ImageUtils.rotateImageFile(targetFileName, rotate);
	}
	/**
	 * button返回时，通知更新变换
	 */
	final void handleBack() {
		if (photoList != null && photoList.size() != 0) {
			final String originUrl = photoList.get(position).getOriginalUrl();
			final File inFile = new File(originUrl);
			final String outFileName = inFile.getName();
			// Extra turning is saved as a total with the stored angle (90 stored plus 180 here
			// gives 270), and resultPosition marks this item; with no extra turning, a stored
			// angle is still written into the file, but resultPosition stays -1.
			if (rotateDegree % 360 != 0) {
				final String srcUri = "file://" + photoList.get(position).getThumbUrl();
				final String outUrl = FileUtil.imageDir + outFileName;
				final String desUri = "file://" + outUrl;
				resultPosition = position;
				photoList.get(position).setRotateDegree(rotateDegree + initialRotate);
				saveRotatedImage(outFileName, rotateDegree + initialRotate);
			} else if (initialRotate != 0) {
				saveRotatedImage(outFileName, initialRotate);
			}
		}
		// The result is set before finish so the caller receives it.
		setResultData();
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back saves and returns a result only when rotated is set; otherwise the screen just
			// closes.
			if (rotated)
				handleBack();
			else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 保存结果
	 */
	private void setResultData() {
		Intent intent = new Intent();
		intent.putExtra("mdp", resultPosition);
		intent.putExtra("sl", photoList);
		this.setResult(Activity.RESULT_OK, intent);
	}
    /**
     * Opens the filter on the given photos, starting at the first. The edited list comes back
     * under "sl".
     */
    public static void startForResult(Activity activity, ArrayList<ImageMessage> photos, int requestCode) {
        Intent intent = new Intent(activity, PhotoFilterActivity.class);
        intent.putExtra("sl", photos);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void open(Activity activity, String path, int requestCode) {
        ArrayList<ImageMessage> list = new ArrayList<ImageMessage>();
        // The angle read from the file is stored on the single item, which onCreate then uses as
        // the initial rotation. The "fromwhere" value makes onCreate start the watermark task; no
        // "waterMark_location" is sent.
        final int degree = ImageUtils.readRotationDegree(path);
        ImageMessage message = new ImageMessage(path);
        message.setThumbUrl(path);
        message.setRotateDegree(degree);
        list.add(message);
        Intent intent = new Intent();
        intent.setClass(activity, PhotoFilterActivity.class);
        intent.putExtra("sl", list);
        intent.putExtra("fromwhere", "waterMark");
        activity.startActivityForResult(intent, requestCode);
    }
}
