/*
 * A transparent full-screen tip with one button. The base onCreate sets this layout and then runs
 * initViews, which makes that button dismiss the dialog.
 */
package com.melvenix.android.dailog;

import android.content.Context;

import com.melvenix.client.R;

public class MyFileZfTipsDialog extends TransparentTipsDialog {

	@Override
	public int getLayoutId() {
		
		return R.layout.dialog_tips_myfile_zf;
	}

	@Override
	public void initViews() {
		this.findViewById(R.id.myfile_zf_known_btn).setOnClickListener(new MyFileZfTipsClickListener(this));
		
	}

	public MyFileZfTipsDialog(Context context) {
		super(context);
	}

}
