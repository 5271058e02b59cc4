/*
 * Factory methods for the app's dialogs, in two families. The first wraps ThreeButtonDialog,
 * VoiceMeetingDialog and RelayDialog: it checks UiHelper.isActivityAlive, sets the cancel flags,
 * calls the dialog's show method and returns it. Its short overloads fill in default flags and
 * funnel into createTwoButtonDialogCancelable or a sibling. The second family builds platform
 * AlertDialogs: getTheme reads a theme constant by reflection, createBuilder wraps the context in
 * the my_dialog style and picks a Builder constructor, and the showAlert methods set title, body
 * and optional buttons before showing. It also builds a progress dialog and a group/department
 * options dialog, which callers show themselves.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvenix.android.dailog.BaseDialog.OnButtonClickListener;
import com.melvenix.android.dailog.ThreeButtonDialog;
import com.melvenix.android.dailog.VoiceMeetingDialog;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Stateless: every member is static, and an exception from showing an AlertDialog is logged
 * through DebugLog rather than thrown.
 */
public class DialogUtils
{
	/**
	 * Two-button dialog with left-aligned text. It is cancelable by back but not by an outside
	 * touch, and leftPadding is forwarded to createTwoButtonDialogWithTheme.
	 */
	public static Dialog createDialogWithTheme(
			Activity context, String title,
			String msg, int leftPadding,
			String txtBtnLeft, OnButtonClickListener leftListener,
			String txtBtnRight, OnButtonClickListener rightListener)
	{
		return createTwoButtonDialogWithTheme(context, title, msg, txtBtnLeft, leftListener, txtBtnRight, rightListener, true, false, leftPadding);
	}

	/**
	 * Single right-button dialog built through createConfirmDialogCancelable, keeping the caller's
	 * two cancel flags; it returns null under the same isActivityAlive check.
	 */
	public static Dialog createAlertDialog(
			Activity context, String title,
			String msg,
			OnButtonClickListener confirmListener, boolean cancelable, boolean canceledOnTouchOutside)
	{
		return createConfirmDialogCancelable(context, null, title, msg, confirmListener, cancelable, canceledOnTouchOutside);
	}

	/**
	 * Only the right button gets text and a listener, and the left pair is passed as null.
	 * Cancelable by back, not by touching outside.
	 */
	public static Dialog createConfirmDialog(
			Activity context, String title,
			String msg,
			String txtBtnRight, OnButtonClickListener rightListener)
	{
		return createTwoButtonDialogCancelable(context, title, msg, null, null, txtBtnRight, rightListener, true, false);
	}

	/**
	 * Unlike the ThreeButtonDialog factories, this builds only when
	 * UiHelper.isActivityAlive(context) is false and otherwise returns null. Neither back nor an
	 * outside touch cancels it; isShowCloseBtn goes to the VoiceMeetingDialog constructor and both
	 * listeners go to showDialog.
	 */
	public static Dialog createPromptDialog(Activity context, String titleStr, String content, String btnStr, OnButtonClickListener listener, OnButtonClickListener listener1, boolean isShowCloseBtn)
	{
		Dialog dialogs = null;
		if (!UiHelper.isActivityAlive(context))
		{
			VoiceMeetingDialog builder = new VoiceMeetingDialog(context, isShowCloseBtn);
			builder.setCancelable(false);
			builder.setCanceledOnTouchOutside(false);
			builder.showDialog(titleStr, content, btnStr, listener, listener1);
			dialogs = builder;
		}
		return dialogs;
	}

	/**
	 * 有两个按钮
	 */
	public static Dialog createTwoButtonDialog(
			Activity context,
			String title,
			String msg,
			String txtBtnLeft,
			OnButtonClickListener lefListener,
			String txtBtnRight, OnButtonClickListener rightListener)
	{
		// Defaults are cancelable true and canceledOnTouchOutside false, the same as
		// createConfirmDialog, createThreeButtonDialog and createListDialog.
		return createTwoButtonDialogCancelable(context, title, msg, txtBtnLeft, lefListener, txtBtnRight, rightListener, true, false);
	}

	public static Dialog createThreeButtonDialog(
			Activity context,
			String title,
			String msg,
			String txtBtnLeft,
			OnButtonClickListener lefListener,
			String txtBtnMiddle,
			OnButtonClickListener middleListener,
			String txtBtnRight, OnButtonClickListener rightListener)
	{
		return createThreeButtonDialogCancelable(context, title, msg, txtBtnLeft, lefListener, txtBtnMiddle, middleListener, txtBtnRight, rightListener, true, false);
	}

	/**
	 * Returns null, building nothing, when UiHelper.isActivityAlive(context) is true. Otherwise
	 * both flags are applied before showDialog runs, using its overload with three texts and
	 * listeners.
	 */
	public static Dialog createThreeButtonDialogCancelable(
			Activity context,
			String title,
			String msg,
			String txtBtnLeft,
			OnButtonClickListener lefListener,
			String txtBtnMiddle,
			OnButtonClickListener middleListener,
			String txtBtnRight, OnButtonClickListener rightListener, boolean cancelable,
			boolean canceledOnTouchOutside)
	{
		if (UiHelper.isActivityAlive(context))
		{
			return null;
		}
		ThreeButtonDialog dialog = new ThreeButtonDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.showDialog(title, msg, txtBtnLeft, lefListener, txtBtnMiddle, middleListener,
				txtBtnRight, rightListener);
		return dialog;
	}

	/**
	 * Shared end point of createConfirmDialog, createTwoButtonDialog and
	 * createConfirmDialogCancelable. A null left text and listener are passed unchanged to the
	 * two-button showDialog overload.
	 */
	public static Dialog createTwoButtonDialogCancelable(
			Activity context,
			String title,
			String msg,
			String txtBtnLeft,
			OnButtonClickListener lefListener,
			String txtBtnRight,
			OnButtonClickListener rightListener,
			boolean cancelable,
			boolean canceledOnTouchOutside)
	{
		if (UiHelper.isActivityAlive(context))
		{
			return null;
		}
		ThreeButtonDialog dialog = new ThreeButtonDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.showDialog(title, msg, txtBtnLeft, lefListener, txtBtnRight, rightListener);
		return dialog;
	}

	/**
	 * Returns the concrete ThreeButtonDialog so callers can reach its own methods. setEditMode is
	 * applied before showDialog, alongside the cancel flags.
	 */
	public static ThreeButtonDialog createTwoButtonDialogWithFlag(
			Activity context,
			String title,
			String msg,
			String txtBtnLeft,
			OnButtonClickListener lefListener,
			String txtBtnRight,
			OnButtonClickListener rightListener,
			boolean cancelable,
			boolean canceledOnTouchOutside,
			boolean isEditMode)
	{
		if (UiHelper.isActivityAlive(context))
		{
			return null;
		}
		ThreeButtonDialog dialog = new ThreeButtonDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setEditMode(isEditMode);
		dialog.showDialog(title, msg, txtBtnLeft, lefListener, txtBtnRight, rightListener);
		return dialog;
	}

	/**
	 * Same guard and flags as createTwoButtonDialogCancelable, plus left gravity for the text; the
	 * leftPadding argument is the value handed to setMaxLines.
	 */
	public static Dialog createTwoButtonDialogWithTheme(
			Activity context,
			String title,
			String msg,
			String txtBtnLeft,
			OnButtonClickListener lefListener,
			String txtBtnRight,
			OnButtonClickListener rightListener,
			boolean cancelable,
			boolean canceledOnTouchOutside, int leftPadding)
	{
		if (UiHelper.isActivityAlive(context))
		{
			return null;
		}
		ThreeButtonDialog dialog = new ThreeButtonDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setGravity(Gravity.LEFT);
		dialog.setMaxLines(leftPadding);
		dialog.showDialog(title, msg, txtBtnLeft, lefListener, txtBtnRight, rightListener);
		return dialog;
	}

	/**
	 * Like createConfirmDialog, with no left button, but the caller chooses both cancel flags.
	 */
	public static Dialog createConfirmDialogCancelable(
			Activity context, String title,
			String msg,
			String txtBtnRight, OnButtonClickListener rightListener, boolean cancelable, boolean canceledOnTouchOutside)
	{
		return createTwoButtonDialogCancelable(context, title, msg, null, null, txtBtnRight, rightListener, cancelable, canceledOnTouchOutside);
	}

	public static Dialog createListDialog(Activity context, String title, List<PersonDetail> listPerson, int mode, List<PersonDetail> selectedPerson, String okBtnString,
			String canceBtnString, OnButtonClickListener lefListener, String txtBtnRight, OnButtonClickListener rightListener)
	{
		return createListDialogCancelable(context, title, listPerson, mode, selectedPerson, okBtnString,
				canceBtnString, lefListener, txtBtnRight, rightListener, true, false);
	}

	/**
	 * Same isActivityAlive guard as the ThreeButtonDialog factories. The person lists, mode,
	 * button texts and listeners go unchanged to RelayDialog.showRelayDialog.
	 */
	public static Dialog createListDialogCancelable(
			Activity context, String title, List<PersonDetail> listPerson, int mode, List<PersonDetail> selectedPerson, String okBtnString,
			String canceBtnString, OnButtonClickListener lefListener, String txtBtnRight, OnButtonClickListener rightListener, boolean cancelable, boolean canceledOnTouchOutside)
	{
		if (UiHelper.isActivityAlive(context))
		{
			return null;
		}
		RelayDialog dialog = new RelayDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.showRelayDialog(title, listPerson, mode, selectedPerson, okBtnString,
				canceBtnString, lefListener, txtBtnRight, rightListener);
		return dialog;
	}

	/**
	 * Title comes from R.string.info_tip and the buttons are labelled btn_confirm and btn_cancel;
	 * as in showAlert, a button appears only if its listener is non-null.
	 */
	public static void showConfirm(Activity context, String content, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2)
	{
		showTwoButtonAlert(context, context.getResources().getString(R.string.info_tip), content, listener1, listener2);
	}

	/**
	 * Only a confirm button can appear, because the negative listener passed on is null and the
	 * empty cancel text is never used. cancelable decides whether back dismisses the alert.
	 */
	public static void showConfirmWithFlag(Activity context, String content, DialogInterface.OnClickListener listener1,
			DialogInterface.OnClickListener listener2, boolean cancelable)
	{
		showAlertCancelable(context, context.getResources().getString(R.string.info_tip), content,
				context.getResources().getString(R.string.btn_confirm), listener1, "", null, null, null,
				cancelable);
	}

	/**
	 * No key or cancel listener is set; both buttons use the localized confirm and cancel labels.
	 */
	public static void showTwoButtonAlert(Activity context, String title, String content, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2)
	{
		showAlertWithKeyListener(context, title, content,
				context.getResources().getString(R.string.btn_confirm), listener1,
				context.getResources().getString(R.string.btn_cancel), listener2, null);
	}

	/**
	 * The caller supplies both button labels, and the title is fixed to info_tip.
	 */
	public static void showTwoButtonAlertWithText(Activity context, String content, String leftBtn, DialogInterface.OnClickListener listener1,
			String rightBtn, DialogInterface.OnClickListener listener2)
	{
		showAlertWithKeyListener(context, context.getResources().getString(R.string.info_tip),
				content, leftBtn, listener1, rightBtn, listener2, null);
	}

	/**
	 * Same as showAlert without an OnCancelListener.
	 */
	public static void showAlertWithKeyListener(Activity context, String title, String content,
			String confirmText, DialogInterface.OnClickListener listener1,
			String cancelText, DialogInterface.OnClickListener listener2, DialogInterface.OnKeyListener
			listenerWithCancel)
	{
		showAlert(context, title, content, confirmText, listener1, cancelText, listener2, listenerWithCancel, null);
	}

	public static void showAlert(Activity context, String title, String content,
			String confirmText, DialogInterface.OnClickListener dialogInterfaceClickListenerAscii,
			String cancelText, DialogInterface.OnClickListener dialogInterfaceClickListenerHebrew,
			DialogInterface.OnKeyListener dialogInterfaceKeyListener, DialogInterface.OnCancelListener
			dialogInterfaceOnCancelListener)
	{
		int theme = getTheme();

		// A child activity hands over to its parent, so the builder and its resources come from
		// the hosting activity.
		if (context.getParent() != null)
		{
			context = context.getParent();
		}
		AlertDialog.Builder builder = createBuilder(context, theme);

		// A blank title falls back to info_tip, so the alert always has a title.
		title = StringUtil.isBlank(title) ? context.getResources().getString(R.string.info_tip) : title;
		builder.setTitle(title);
		// When getTheme returned 3, the body is a TextView with 15sp text instead of setMessage.
		// The left dimen pads both sides, and the top dimen pads top and bottom.
		if (theme == 3)
		{
			TextView textView = new TextView(context);
			builder.setView(textView);
			textView.setText(content);
			textView.setTextSize(15);
			int paddingTop = context.getResources().getDimensionPixelSize(
					R.dimen.dialog_textview_margin_top);
			int paddingLeft = context.getResources().getDimensionPixelSize(
					R.dimen.dialog_textview_margin_left);
			textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		}
		else
		{
			builder.setMessage(content);
		}
		// Each button is added only when its listener is non-null, so a label paired with a null
		// listener produces no button.
		if (dialogInterfaceClickListenerAscii != null)
		{
			builder.setPositiveButton(confirmText, dialogInterfaceClickListenerAscii);
		}
		if (dialogInterfaceClickListenerHebrew != null)
		{
			builder.setNegativeButton(cancelText, dialogInterfaceClickListenerHebrew);
		}
		if (dialogInterfaceKeyListener != null)
		{
			builder.setOnKeyListener(dialogInterfaceKeyListener);
		}
		if (dialogInterfaceOnCancelListener != null)
		{
			builder.setOnCancelListener(dialogInterfaceOnCancelListener);
		}
		// An exception from show() is logged and not rethrown, so callers can't tell whether the
		// alert appeared.
		try {
			builder.show();
		}
		catch (Exception e){
			DebugLog.info("alert", "alert info error：" + e.getMessage());
		}
	}

	/**
	 * Same steps as showAlert, plus builder.setCancelable, so false blocks dismissal by back.
	 */
	public static void showAlertCancelable(Activity context, String title, String content,
			String confirmText, DialogInterface.OnClickListener dialogInterfaceClickListenerAscii,
			String cancelText, DialogInterface.OnClickListener dialogInterfaceClickListenerHebrew,
			DialogInterface.OnKeyListener dialogInterfaceKeyListener, DialogInterface.OnCancelListener
			dialogInterfaceOnCancelListener, boolean cancelable)
	{
		int theme = getTheme();

		if (context.getParent() != null)
		{
			context = context.getParent();
		}
		AlertDialog.Builder builder = createBuilder(context, theme);
		builder.setCancelable(cancelable);

		title = StringUtil.isBlank(title) ? context.getResources().getString(R.string.info_tip) : title;
		builder.setTitle(title);
		if (theme == 3)
		{
			TextView textView = new TextView(context);
			builder.setView(textView);
			textView.setText(content);
			textView.setTextSize(15);
			int paddingTop = context.getResources().getDimensionPixelSize(
					R.dimen.dialog_textview_margin_top);
			int paddingLeft = context.getResources().getDimensionPixelSize(
					R.dimen.dialog_textview_margin_left);
			textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		}
		else
		{
			builder.setMessage(content);
		}
		if (dialogInterfaceClickListenerAscii != null)
		{
			builder.setPositiveButton(confirmText, dialogInterfaceClickListenerAscii);
		}
		if (dialogInterfaceClickListenerHebrew != null)
		{
			builder.setNegativeButton(cancelText, dialogInterfaceClickListenerHebrew);
		}
		if (dialogInterfaceKeyListener != null)
		{
			builder.setOnKeyListener(dialogInterfaceKeyListener);
		}
		if (dialogInterfaceOnCancelListener != null)
		{
			builder.setOnCancelListener(dialogInterfaceOnCancelListener);
		}
		try {
			builder.show();
		}
		catch (Exception e){
			DebugLog.info("alert", "alert info error：" + e.getMessage());
		}
	}

	/**
	 * Title comes from msg_tip; otherwise this is identical to showTwoButtonAlert.
	 */
	public static void showMessageAlert(Activity context, boolean mute, String content, DialogInterface.OnClickListener dialogInterfaceClickListenerAscii, DialogInterface.OnClickListener dialogInterfaceClickListenerHebrew)
	{
		showTwoButtonAlert(context, context.getResources().getString(R.string.msg_tip),
				content, dialogInterfaceClickListenerAscii, dialogInterfaceClickListenerHebrew);
	}

	/**
	 * Single confirm button plus an optional cancel listener, for any Context.
	 */
	public static void showContextAlert(Context context, String title, String content,
			String confirmText, DialogInterface.OnClickListener dialogInterfaceClickListenerAscii, DialogInterface.OnCancelListener dialogInterfaceOnCancelListener)
	{
		showContextAlertFull(context, title, content, confirmText, dialogInterfaceClickListenerAscii, null, null,
				null, dialogInterfaceOnCancelListener);
	}

	/**
	 * Takes a plain Context and skips the getParent step, so it can be called without an Activity;
	 * the builder is made from that context directly.
	 */
	public static void showContextAlertFull(Context context, String title, String content,
			String confirmText, DialogInterface.OnClickListener dialogInterfaceClickListenerAscii,
			String cancelText, DialogInterface.OnClickListener dialogInterfaceClickListenerHebrew,
			DialogInterface.OnKeyListener dialogInterfaceKeyListener, DialogInterface.OnCancelListener
			dialogInterfaceOnCancelListener)
	{
		int theme = getTheme();
		AlertDialog.Builder builder = createBuilder(context, theme);
		title = StringUtil.isBlank(title) ? context.getResources().getString(R.string.info_tip) : title;
		builder.setTitle(title);
		if (theme == 3)
		{
			TextView textView = new TextView(context);
			builder.setView(textView);
			textView.setText(content);
			textView.setTextSize(15);
			int paddingTop = context.getResources().getDimensionPixelSize(
					R.dimen.dialog_textview_margin_top);
			int paddingLeft = context.getResources().getDimensionPixelSize(
					R.dimen.dialog_textview_margin_left);
			textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		}
		else
		{
			builder.setMessage(content);
		}
		if (dialogInterfaceClickListenerAscii != null)
		{
			builder.setPositiveButton(confirmText, dialogInterfaceClickListenerAscii);
		}
		if (dialogInterfaceClickListenerHebrew != null)
		{
			builder.setNegativeButton(cancelText, dialogInterfaceClickListenerHebrew);
		}
		if (dialogInterfaceKeyListener != null)
		{
			builder.setOnKeyListener(dialogInterfaceKeyListener);
		}
		if (dialogInterfaceOnCancelListener != null)
		{
			builder.setOnCancelListener(dialogInterfaceOnCancelListener);
		}
		try {
			builder.show();
		}
		catch (Exception e){
			DebugLog.info("alert", "alert info error：" + e.getMessage());
		}
	}

	/**
	 * Returns a builder with the same styling as the show methods, for callers that set their own
	 * content and call show.
	 */
	public static AlertDialog.Builder createAlertBuilder(Context context)
	{
		int theme = getTheme();
		return createBuilder(context, theme);
	}

	/**
	 * Reads AlertDialog.THEME_HOLO_LIGHT by reflection. A Throwable, such as a missing field, or a
	 * null value gives -1, which createBuilder and createProgressDialog treat as no theme.
	 */
	private static int getTheme()
	{
		try {
			Field field = AlertDialog.class.getField("THEME_HOLO_LIGHT");
			if (field != null) {
				Integer value = (Integer) field.get(AlertDialog.class);
				if (value != null) {
					return value;
				}
			}
		}
		catch (Throwable e){
			DebugLog.info("Error", e.getMessage());
		}
		return -1;
	}

	/**
	 * Always wraps the context in R.style.my_dialog. With a theme, it calls the Builder(Context,
	 * int) constructor through reflection. If that lookup or call throws, it falls back to the
	 * one-argument constructor, so the result is never null.
	 */
	private static AlertDialog.Builder createBuilder(Context context, int theme)
	{
		Context styleContext = new ContextThemeWrapper(context, R.style.my_dialog);
		AlertDialog.Builder builder;
		if (theme == -1)
		{
			builder = new AlertDialog.Builder(styleContext);
		}
		else
		{
			try
			{
				Constructor constructor = AlertDialog.Builder.class.getConstructor(Context.class, int.class);
				builder = (AlertDialog.Builder)constructor.newInstance(styleContext, theme);
			}
			catch (Throwable t)
			{
				builder = new AlertDialog.Builder(styleContext);
			}
		}
		return builder;
	}

	/**
	 * Indeterminate and not cancelable, so the caller must dismiss it; it is returned unshown.
	 * Like showAlert, it uses the parent activity and the reflected theme when one is available.
	 */
	public static ProgressDialog createProgressDialog(Activity context, String content)
	{

		if (context.getParent() != null)
		{
			context = context.getParent();
		}
		int theme = getTheme();
		ProgressDialog progressDialog;
		if (theme == -1) {
			progressDialog = new ProgressDialog(context);
		}
		else
		{
			progressDialog = new ProgressDialog(context, theme);
		}

		progressDialog.setMessage(content);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	/***
	 * 显示群组或部门的选项框
	 * 
	 * @param act
	 * @param deptName
	 * @return
	 */
	public static Dialog createDeptGroupDialog(Activity act, String deptName)
	{
		// Same guard: returns null when isActivityAlive(act) is true.
		if (UiHelper.isActivityAlive(act))
		{
			return null;
		}
		// Plain Dialog without a title bar, dismissable by back and by touching outside.
		Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(act).inflate(R.layout.dialog_dept_group, null);
		// Without a deptName, the placeholder and title keep what the layout defines. Otherwise
		// deptName fills the placeholder and is formatted into ext_478 for the title.
		if (!TextUtils.isEmpty(deptName))
		{
			((TextView) view.findViewById(R.id.center_placeHolder)).setText(deptName);
			String deptGroupTitle = String.format(act.getString(R.string.ext_478), deptName);
			((TextView) view.findViewById(R.id.title)).setText(deptGroupTitle);
		}
		((TextView) view.findViewById(R.id.row_one_text)).setText(R.string.ext_479);
		((TextView) view.findViewById(R.id.row_two_text)).setText(R.string.ext_480);
		((TextView) view.findViewById(R.id.row_three_text)).setText(R.string.ext_481);
		
		// Only three rows are used; rows four and five are hidden.
		view.findViewById(R.id.row_four).setVisibility(View.GONE);
		view.findViewById(R.id.row_five).setVisibility(View.GONE);

		dialog.setContentView(view);
		// Clicking the root view dismisses the dialog through DismissClickListener.
		view.setOnClickListener(new DismissClickListener(dialog));

		// The window is pinned to the top center with a transparent background, so only the
		// inflated layout draws; the dialog is returned unshown.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		dialogWindow.setBackgroundDrawableResource(R.color.transparent);

		return dialog;
	}
}
