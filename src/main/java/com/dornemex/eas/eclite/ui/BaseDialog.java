package com.dornemex.eas.eclite.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.melvenix.client.R;

/**
 * A list dialog: its layout holds one ListView, R.id.lv_dialog, which the subclass fills in
 * initViews once the content view is set.
 */
public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.MyDialogStyle);
	}

	public abstract void initViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_list_view);
		setCanceledOnTouchOutside(true);
		initViews();
	}
}
