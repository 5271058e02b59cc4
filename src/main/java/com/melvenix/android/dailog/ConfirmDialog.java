/*
 * Wraps an AlertDialog built from a subclass-supplied content view plus send and cancel buttons,
 * whose listeners receive this object. The dialog is built in the constructor, so
 * createContentView runs before the subclass constructor body and field initializers execute. show
 * dismisses an instance that is already showing before showing it again.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.melvenix.client.R;

public abstract class ConfirmDialog {

	protected DialogActionCallback callback = null;
	protected Activity activity = null;
	protected AlertDialog dialog = null;

	public ConfirmDialog(Activity activity) {
		this.activity = activity;
		createDialog();
	}

	public abstract View createContentView();

	private void createDialog() {
		dialog = new AlertDialog.Builder(activity).setTitle("").setView(createContentView()).setPositiveButton(activity.getResources().getString(R.string.send), new DialogPositiveListener(this)).setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogNegativeListener(this)).create();
	}

	public void setCallback(DialogActionCallback callback) {
		this.callback = callback;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void show() {
		if (dialog != null) {
			dismiss();
			dialog.show();
		}
	}
}
