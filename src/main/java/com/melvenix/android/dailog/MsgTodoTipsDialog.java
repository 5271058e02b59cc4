/*
 * A transparent full-screen tip with a single button. The base onCreate inflates this layout and
 * then calls initViews, which binds the button to dismiss the dialog.
 */
package com.melvenix.android.dailog;

import android.content.Context;

import com.melvenix.client.R;

public class MsgTodoTipsDialog extends TransparentTipsDialog {

	@Override
	public int getLayoutId() {
		return R.layout.dialog_tips_msg_todo;
	}

	@Override
	public void initViews() {
		this.findViewById(R.id.known_btn).setOnClickListener(new MsgTodoClickListener(this));
	}

	public MsgTodoTipsDialog(Context context) {
		super(context);
	}

}
