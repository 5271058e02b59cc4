/*
 * Shows the text of a file whose path and name arrive as intent extras. onCreate builds the title
 * bar, finds the text view, reads the extras and then starts loading. downloadFile shows a loading
 * dialog and runs ReadTextTask on the path through AsyncExecutor. readFileBytes reads a whole file
 * into a byte array and returns null on an I/O error.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.KDBaseFragmentActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 查看txt文件
 * 
 */
public class ReadTxtFileActivity extends KDBaseFragmentActivity {
	private final String TAG = "ReadTxtFileActivity";
	private TitleBar mTitleBar;
	TextView contentView;
	String filePath;// 文件路径
	private String fileName;//文件名
	String textContent = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_read_txtfile);
		// initTitleBar must run before readIntentExtras, which sets the file name on mTitleBar.
		// filePath must be read before loadRemoteFile uses it.
		initTitleBar();
		initViews();
		readIntentExtras();
		loadRemoteFile(filePath);
	}

	private void readIntentExtras() {
		filePath = getIntent().getStringExtra("filePath");
		fileName =getIntent().getStringExtra("fileName");
		mTitleBar.setTopTitle(fileName);
	}

	/**
	 * 以异步任务的形式加载文件
	 */
	public void loadRemoteFile(String fileUrl) {
		// FileUtil works out the encoding from the path, and both are handed to downloadFile.
		downloadFile(fileUrl, FileUtil.getFileEncoding(fileUrl));
	}

	/**
	 * 异步任务加载并读取文件
	 * 
	 * @param fileUrl
	 *            文件URL
	 * @param encode
	 *            文件编码方式
	 */
	public void downloadFile(String fileUrl, String encode) {
		LoadingDialog.getInstance().show(this,
				getResources().getString(R.string.please_wait), true, false);
		AsyncExecutor.getInstance();
		AsyncExecutor.executeDefault(fileUrl, new ReadTextTask(this));
	}

	/**
	 * 以字节流的方式读取文件内容
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 文件内容，读取失败时为null
	 */
	public byte[] readFileBytes(String filePath, String encode) {
		byte[] fileBytes = null;
		FileInputStream fis = null;
		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			// The buffer is sized from file.length(), so an empty file gives a zero-length array
			// rather than null.
			int length = (int) file.length();
			fileBytes = new byte[length];
			fis.read(fileBytes, 0, length);
		} catch (IOException e) {
			e.printStackTrace();
			fileBytes = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return fileBytes;
	}

	protected void initTitleBar() {
		ActionBar mActionBar = getSupportActionBar();
		mTitleBar = new TitleBar(this);
		// The action bar shows the custom TitleBar in place of its own title, with a back button
		// on the left and a link button on the right.
		mActionBar.setCustomView(mTitleBar);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		mTitleBar.setLeftBtnIcon(R.drawable.selector_common_btn_back);
		mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_link);
		mTitleBar.setTopLeftClickListener(new CloseReadTxtListener(this));
		mTitleBar.setTopRightClickListener(new RightLinkClickListener(this));
	}

	public void initViews() {
		contentView = (TextView) findViewById(R.id.txtView);
	}

}
