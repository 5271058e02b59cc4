/*
 * Keeps one ProgressDialog behind a lazily created singleton so screens can show and hide a
 * blocking loading message. Every show variant goes through createDialog, which dismisses any
 * dialog still showing and builds a new one, non-cancelable by default, before the variant applies
 * its own options. dismiss clears the reference in every case, even when dismissing throws, so
 * isShowing then reports false.
 */
package com.melvenix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoadingDialog {
	private static LoadingDialog instance = null;;
	private LoadingDialog() {
	}

	/**
	 * The dialog created last; null after dismiss.
	 */
	private ProgressDialog dialog;
	
	private void createDialog(Context context, String text) {
		if (null != dialog && dialog.isShowing())
			dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	public static LoadingDialog getInstance() {
		if(instance==null)
			instance = new LoadingDialog();
		return instance;
	}	
	public void show(Context context, String text) {
		createDialog(context, text);
		dialog.show();
	}

	public void dismiss() {
		//防止奔溃;
		try {
			if (null != dialog && dialog.isShowing()){
				dialog.dismiss();				
				dialog = null;
			}
		} catch (Exception e) {
		}
		finally{
			dialog = null;
		}
	}
	/**
	 * res is a string resource id, resolved through the context before showing.
	 */
	public void show(Context context, int res, boolean cancelable, boolean canceledOnTouchOutside) {
		show(context, context.getString(res), cancelable, canceledOnTouchOutside);
	}

	/**
	 * The cancel flags set here override the non-cancelable defaults from createDialog, so they
	 * must be applied after it.
	 */
	public void show(Context context, String text, boolean cancelable, boolean canceledOnTouchOutside) {
		createDialog(context, text);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}
	
	public void show(Context context, String text, boolean cancelable, boolean canceledOnTouchOutside, 
	        DialogInterface.OnCancelListener onCancelListener) {
        createDialog(context, text);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnCancelListener(onCancelListener);
        // Only this variant swallows an exception thrown by show.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }
	
	public void show(Context context, String text, boolean cancelable, boolean canceledOnTouchOutside, 
			DialogInterface.OnDismissListener dismissListener) {
		createDialog(context, text);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}

	public boolean isShowing(){
		return null != dialog && dialog.isShowing();
	}
	
	public void showByResId(Context context, int resId){
		show(context, context.getString(resId));
	}
}
