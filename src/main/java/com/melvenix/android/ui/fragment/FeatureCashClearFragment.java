/*
 * Lets the user pick which of four cache categories (image, attachment, voice, video) to delete,
 * shows how much space the picked ones would free, and runs the deletion off the UI thread.
 * onCreate wires the views, then starts a size calculation behind a progress dialog. Each checkbox
 * change goes through one shared listener, which keeps the item flags, the select-all box, the
 * clear button state and the size hint in step. The clear button copies the checkbox states into
 * the flags and starts ClearCashTask; when every category succeeds, the task unchecks everything
 * and recalculates the sizes.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.Map;

public class FeatureCashClearFragment extends SwipeBackActivity implements
		View.OnClickListener {
	private CheckBox imageCheckBox;
	private CheckBox attachCheckBox;
	private CheckBox voiceCheckBox;
	private CheckBox videoCheckBox;
	private TextView clearButton;
	private RelativeLayout imageLayout;
	private RelativeLayout attachLayout;
	private RelativeLayout voiceLayout;
	private RelativeLayout videoLayout;
	/*
	 * 相互影响的标志   图片  附件  语音 视频 全选
	 */
	private CheckBox selectAllCheckBox;
	/**
	 * Set just before an item's uncheck forces select-all off, so the select-all branch knows not
	 * to uncheck the other three items; it holds the select-all state from just before that forced
	 * change and is reset to false each time select-all turns off.
	 */
	private boolean selectAllPending;

	/**
	 * 选中项可清理大小的提示
	 */
	TextView clearHintText;
	String imageSizeValue = "";
	String attachSizeValue = "";
	String voiceSizeValue = "";
	String videoSizeValue = "";
	/**
	 * 各个缓存项的缓存空间大小
	 */
	TextView imageSizeText;
	TextView attachSizeText;
	TextView voiceSizeText;
	TextView videoSizeText;
	/**
	 * Decimal size strings summed by getSelectedSize; once any checkbox changes they must parse as
	 * a long, since a null or non-numeric value makes Long.parseLong throw NumberFormatException.
	 */
	String imageSize;
	String attachSize;
	String voiceSize;
	String videoSize;

	/**
	 * 进度条
	 */
	ProgressDialog mProgressDialog;

	/**
	 * Adds the parsed sizes of only the checked categories and formats the total; with image
	 * "1024" and video "2048" checked and the rest unchecked, it formats 3072.
	 */
	final String getSelectedSize() {
		long selSize = 0;
		if (imageCheckBox.isChecked()) {
			selSize += Long.parseLong(imageSize);
		}
		if (attachCheckBox.isChecked()) {
			selSize += Long.parseLong(attachSize);
		}
		if (voiceCheckBox.isChecked()) {
			selSize += Long.parseLong(voiceSize);
		}
		if (videoCheckBox.isChecked()) {
			selSize += Long.parseLong(videoSize);
		}
		return StringUtils2.formatFileSize(selSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_btn:
			// The flags are copied from the boxes here because ClearCashTask reads the flags, not
			// the checkboxes, from its background thread.
			imageChecked = imageCheckBox.isChecked();
			attachChecked = attachCheckBox.isChecked();
			voiceChecked = voiceCheckBox.isChecked();
			videoChecked = videoCheckBox.isChecked();
			ClearCashTask mClearCashTask = new ClearCashTask();
			mClearCashTask.execute(100);
			break;
		// Tapping a whole row flips its checkbox, and that setChecked fires CheckedChangeListener
		// just as a direct tap on the box would.
		case R.id.layout_image_size:
			if (imageCheckBox.isChecked() == true) {
				imageCheckBox.setChecked(false);
			} else {
				imageCheckBox.setChecked(true);
			}
			break;
		case R.id.layout_attach_size:
			if (attachCheckBox.isChecked() == true) {
				attachCheckBox.setChecked(false);
			} else {
				attachCheckBox.setChecked(true);
			}
			break;
		case R.id.layout_voicedir_size:
			if (voiceCheckBox.isChecked() == true) {
				voiceCheckBox.setChecked(false);
			} else {
				voiceCheckBox.setChecked(true);
			}
			break;
		case R.id.layout_video_size:
			if (videoCheckBox.isChecked() == true) {
				videoCheckBox.setChecked(false);
			} else {
				videoCheckBox.setChecked(true);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_setting_clearcash);
		initView();
		initListener();
		initData();

	}

	/**
	 * Replaces mProgressDialog with a new "calculating" dialog and hands CashSizeLoadTask this
	 * activity; it runs on create and again after a fully successful clear.
	 */
	private void calculateCache() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.calculate_cash)
				.toString());

		mProgressDialog.show();
		CashSizeLoadTask mCashSizeLoadTask = new CashSizeLoadTask(
				this);
		AsyncTaskUtils.executeTask(mCashSizeLoadTask);
	}

	private void initData() {
		calculateCache();
	}

	private void initView() {
		imageSizeText = (TextView) findViewById(R.id.cash_clear_image_size);
		attachSizeText = (TextView) findViewById(R.id.cash_clear_attach_size);
		voiceSizeText = (TextView) findViewById(R.id.cash_clear_voicedir_size);
		videoSizeText = (TextView) findViewById(R.id.cash_clear_video_size);
		imageCheckBox = (CheckBox) findViewById(R.id.cash_clear_choice_image_size);
		attachCheckBox = (CheckBox) findViewById(R.id.cash_clear_choice_attach_size);
		voiceCheckBox = (CheckBox) findViewById(R.id.cash_clear_choice_voicedir_size);
		videoCheckBox = (CheckBox) findViewById(R.id.cash_clear_choice_video_size);
		selectAllCheckBox = (CheckBox) findViewById(R.id.cash_clear_selectall);

		clearButton = (Button) findViewById(R.id.clear_btn);
		clearHintText = (TextView) findViewById(R.id.has_clear_cash_data);
		imageLayout = (RelativeLayout) findViewById(R.id.layout_image_size);
		attachLayout = (RelativeLayout) findViewById(R.id.layout_attach_size);
		voiceLayout = (RelativeLayout) findViewById(R.id.layout_voicedir_size);
		videoLayout = (RelativeLayout) findViewById(R.id.layout_video_size);
	}

	@Override
	protected void initListener() {
		clearButton.setOnClickListener(this);
		imageCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
		attachCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
		voiceCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
		videoCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
		selectAllCheckBox
				.setOnCheckedChangeListener(new CheckedChangeListener());
		// The button starts unclickable; only CheckedChangeListener makes it clickable once at
		// least one item flag is true.
		clearButton.setClickable(false);
		imageLayout.setOnClickListener(this);
		attachLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		// The second call sets the icon again together with the back text, so the icon from the
		// first call does not stay.
		mTitleBar.setLeftBtnIcon(R.drawable.selector_common_btn_back);
		mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, getString(R.string.btn_back));
		mTitleBar.setTopTitle(getString(R.string.clear_cash));
		mTitleBar.setTopLeftClickListener(new CashClearCloseClickListener(this));
	}

	/**
	 * Mirror the four item checkboxes; the listener sets them on every change, onClick refreshes
	 * them before a clear, and ClearCashTask reads them on its worker thread.
	 */
	boolean imageChecked;
	boolean attachChecked;
	boolean voiceChecked;
	boolean videoChecked;

	/**
	 * One instance per checkbox, all sharing the activity's flags; setChecked calls inside it fire
	 * this listener again whenever the state actually changes, so one tap can run several nested
	 * passes.
	 */
	class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.cash_clear_choice_image_size:
				if (isChecked) {
					imageChecked = true;
				} else {
					imageChecked = false;
					// 全选的标志位 相互影响
					selectAllPending=selectAllCheckBox.isChecked();
					selectAllCheckBox.setChecked(false);
					selectAllCheckBox.setText(R.string.select_all);
				}
				break;
			case R.id.cash_clear_choice_attach_size:
				if (isChecked) {
					attachChecked = true;
				} else {
					attachChecked = false;
					// 全选标志位
					selectAllPending=selectAllCheckBox.isChecked();
					selectAllCheckBox.setChecked(false);
					selectAllCheckBox.setText(R.string.select_all);
				}
				break;
			case R.id.cash_clear_choice_voicedir_size:
				if (isChecked) {
					voiceChecked = true;
				} else {
					voiceChecked = false;
					// 全选标志位 相互影响
					selectAllPending=selectAllCheckBox.isChecked();
					selectAllCheckBox.setChecked(false);
					selectAllCheckBox.setText(R.string.select_all);
				}
				break;
			case R.id.cash_clear_choice_video_size:
				if (isChecked) {
					videoChecked = true;
				} else {
					videoChecked = false;
					// 全选标志位 相互影响
					selectAllPending=selectAllCheckBox.isChecked();
					selectAllCheckBox.setChecked(false);
					selectAllCheckBox.setText(R.string.select_all);
				}
				break;
			// Checking select-all checks all four items, each firing a nested pass; unchecking it
			// by hand clears them only when it was not forced off by an item's uncheck.
			case R.id.cash_clear_selectall:
				if (isChecked) {
					imageCheckBox.setChecked(true);
					attachCheckBox.setChecked(true);
					voiceCheckBox.setChecked(true);
					videoCheckBox.setChecked(true);
					selectAllCheckBox.setText(R.string.unselect_all);
				} else {
					if(!selectAllPending){
						imageCheckBox.setChecked(false);
						attachCheckBox.setChecked(false);
						voiceCheckBox.setChecked(false);
						videoCheckBox.setChecked(false);
						selectAllCheckBox.setText(R.string.select_all);
					}
					selectAllPending=false;
				}
				break;
			default:
				break;
			}
			// 没有选中项按钮不可以点击
			if (!imageChecked && !attachChecked && !voiceChecked
					&& !videoChecked) {
				// With no item flag set, the button becomes unclickable, the hint is hidden and
				// the greyed background is applied.
				clearButton.setClickable(false);
				clearHintText.setVisibility(View.GONE);
				clearButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cash_clear_unclickable));
			} else {
				clearButton.setClickable(true);
				clearHintText.setVisibility(View.VISIBLE);
				clearButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cash_clear_clickable));
			}
			// 四项都已选中时更新“全选”
			if (imageChecked && attachChecked && voiceChecked && videoChecked) {
				// Checking the fourth item by hand turns select-all back on; if select-all is
				// already checked, setChecked does not fire the listener again.
				selectAllCheckBox.setChecked(true);
				selectAllCheckBox.setText(R.string.unselect_all);
			}
			// The hint is recomputed on every pass, even when it is hidden.
			String amount = getSelectedSize();
			clearHintText.setText(String.format(
					getResources().getString(R.string.can_clear_cashe_size), amount));

		}

	}

	/**
	 * Shows a non-cancelable dialog, deletes the flagged categories in the background, then
	 * reports a failure message or a success toast on the UI thread.
	 */
	class ClearCashTask extends AsyncTask<Integer, Void, String> {
		Map<String, Boolean> clearResults;

		/**
		 * Stores the per-category result map from FileUtil in a field for onPostExecute and always
		 * returns null.
		 */
		protected String clearSelected(Integer... params) {
			clearResults = FileUtil.getCacheEmptyStatus(imageChecked,
					attachChecked, voiceChecked, videoChecked);
			return null;
		}

		@Override
		protected String doInBackground(Integer... params) {
			String result = clearSelected(params);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			StringBuffer clearFaildSB = new StringBuffer();
			mProgressDialog.dismiss();
			// Only the keys "image", "attach", "voice" and "video" with a false value add their
			// failure text; any other key is ignored.
			for (Map.Entry<String, Boolean> entry : clearResults.entrySet()) {
				if ("image".equals(entry.getKey())
						&& entry.getValue() == false) {
					clearFaildSB.append(
							getResources().getString(R.string.image_clear_faild)
									.toString());
				}
				if ("attach".equals(entry.getKey())
						&& entry.getValue() == false) {
					clearFaildSB.append(
							getResources().getString(R.string.attach_clear_faild)
									.toString());
				}
				if ("voice".equals(entry.getKey())
						&& entry.getValue() == false) {
					clearFaildSB.append(
							getResources().getString(R.string.voice_clear_faild)
									.toString());
				}
				if ("video".equals(entry.getKey())
						&& entry.getValue() == false) {
					clearFaildSB.append(
							getResources().getString(R.string.video_clear_faild)
									.toString());
				}
			}
			String clearFaild = clearFaildSB.toString();
			if (!TextUtils.isEmpty(clearFaild)) {
				// The last character of the joined failure text is cut before it is shown.
				clearFaild = clearFaild.substring(0, clearFaild.length() - 1);
				Toast.makeText(FeatureCashClearFragment.this, clearFaild,
						Toast.LENGTH_LONG).show();
			} else {
				// On full success the boxes are unchecked, which through the listener disables the
				// button, and the sizes are recalculated under a new dialog.
				imageCheckBox.setChecked(false);
				attachCheckBox.setChecked(false);
				voiceCheckBox.setChecked(false);
				videoCheckBox.setChecked(false);
				Toast.makeText(FeatureCashClearFragment.this,
						R.string.cash_clear_success, Toast.LENGTH_LONG)
						.show();
				calculateCache();
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is made non-cancelable so it stays up until onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(FeatureCashClearFragment.this);
			mProgressDialog.setMessage(getResources().getString(R.string.cash_clearing)
					.toString());
			mProgressDialog.show();
			mProgressDialog
					.setCancelable(false);
		}

	}
}
