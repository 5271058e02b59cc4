/*
 * A transparent full-screen tip with one button. The base onCreate sets this layout and then calls
 * initViews, which binds that button to close the dialog.
 */
package com.melvenix.android.dailog;

import android.content.Context;

import com.melvenix.client.R;

public class MyFileTipsDialog extends TransparentTipsDialog {

	@Override
	public int getLayoutId() {
		return R.layout.dialog_tips_application_myfile;
	}

	@Override
	public void initViews() {
		this.findViewById(R.id.myfile_known_btn).setOnClickListener(new MyFileTipsClickListener(this));
	}

	public MyFileTipsDialog(Context context) {
		super(context);
	}
}
