/*
 * Offers actions on a Contact through dialogs. showContactOptions picks an option list from which
 * number arrays are non-empty, and the listener classes send taps back to loadUserInfo,
 * callContact or sendSmsToContact. Listeners and callbacks read and write the package-level fields
 * directly: selectedPhone is cleared and then set either here or by the pick listeners, and mUser
 * is filled by UserLookupCallback. loadUserInfo shows progressDialog before its request, and the
 * callback hands the dialog on. shareTextViaSms is static and stands alone.
 */
package com.melvenix.android.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.Contact;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class ContactActionHandler {
	/**
	 * Created once per handler and set to ignore outside touches. It is shown by loadUserInfo and
	 * passed to ActivityNavigator by UserLookupCallback on success.
	 */
	ProgressDialog progressDialog;
	Context mContext;
	UserInfo mUser;
	/**
	 * Number chosen for the current call or SMS. It is cleared at the start of callContact and
	 * sendSmsToContact, then set here or by PhoneNumberPickListener or SmsNumberPickListener.
	 */
	String selectedPhone;

	public ContactActionHandler(Context context) {
		this.mContext = context;
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(mContext.getText(R.string.zhengzaizhuandaoduanyou).toString());
	}
	
	 /**
     * Send text message
     *
     * @param context
     * @param message
     */
    public static void shareTextViaSms(Context context, String message) {
        if (context == null || message == null) {
            return;
        }

        // Telephony.Sms.getDefaultSmsPackage exists only from API 19, so older releases fall back
        // to a VIEW intent that carries the text in the sms_body extra.
        if (Build.VERSION.SDK_INT >= 19) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            if (defaultSmsPackageName != null)// Can be null in case that there
                // is no default, then the user
                // would be able to choose
                // any app that support this
                // intent.
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            // Any exception from startActivity, such as no app handling the intent, is swallowed,
            // so the method then silently does nothing.
            try {
				context.startActivity(sendIntent);
			} catch (Exception e) {
			}
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", message);
            intent.setType("vnd.android-dir/mms-sms");
            try {
				context.startActivity(intent);
			} catch (Exception e) {
			}
        }
    }


	private void showProgressDialog(Context userinfocardpage) {
		progressDialog.show();

	}

	final void callContact(final Contact c) {

		selectedPhone = "";
		List<String> numbers = new ArrayList<String>();

		// Mobile numbers go first, then landlines. PhoneNumberPickListener maps the tapped
		// position back into this same list, so its order must match the dialog items. For
		// example, mobiles {A} and phones {B, C} give items A, B, C, and tapping position 2 dials
		// C.
		if (c.mobile_arry != null) {
			for (String tmp : c.mobile_arry) {
				numbers.add(tmp);
			}
		}

		if (c.phone_array != null) {
			for (String tmp : c.phone_array) {
				numbers.add(tmp);
			}
		}

		String[] selections = new String[numbers.size()];
		numbers.toArray(selections);

		// Several numbers ask the user to pick, one number opens the dialer directly, and none
		// does nothing. ACTION_DIAL only fills in the dialer and does not place the call.
		if (numbers.size() > 1) {
			new AlertDialog.Builder(mContext).setTitle(R.string.calling).setItems(selections, new PhoneNumberPickListener(this, numbers)).create().show();
			
		} else if (numbers.size() == 1) {
			selectedPhone = numbers.get(0);
			if (!CommonUtils.isEmptyOrNull(selectedPhone)) {
				Intent dialerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + selectedPhone));
				dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(dialerIntent);
			}
		}
	}

	final void sendSmsToContact(final Contact c) {
		selectedPhone = "";
		// Only mobile numbers are offered for SMS. Landlines in phone_array are ignored, so a
		// contact with no mobiles gets no action.
		if (c.mobile_arry != null && c.mobile_arry.length > 1) {
			new AlertDialog.Builder(mContext).setTitle(R.string.send_msg3).setItems(c.mobile_arry, new SmsNumberPickListener(this, c)).create().show();
		} else if (c.mobile_arry != null && c.mobile_arry.length == 1) {
			selectedPhone = c.mobile_arry[0];
			if (!CommonUtils.isEmptyOrNull(selectedPhone)) {
				Uri smsUri = Uri.parse("smsto:" + selectedPhone);
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}

	}

	final void loadUserInfo(final String uid) {
		// When NetworkUtils.isCmwapConnected is false, it toasts and returns before showing the
		// dialog or sending the request.
		if (!NetworkUtils.isCmwapConnected(mContext)) {
			ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.no_connection));
			return;
		} else {
			showProgressDialog(mContext);
		}

		JsonRequest loadReq = ApiRequests.getUserProfile(uid);
		NetworkManager.getInstance().getLimitedEngine().execute(loadReq, mContext, new UserLookupCallback(this));
	}

	public void showContactOptions(final Contact contact) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// Mobiles are checked first, so a contact with both kinds of number gets the full set.
		// Each listener class reads taps by item position, so these arrays and their listeners
		// must change together.
		if (contact.mobile_arry != null && contact.mobile_arry.length > 0) {
			String[] opts = { mContext.getText(R.string.send_email).toString(), mContext.getText(R.string.calling).toString(), mContext.getText(R.string.send_msg).toString(),
					mContext.getText(R.string.cancel).toString() };
			builder.setTitle(contact.name).setItems(opts, new ContactFullOptionListener(this, contact) );
		} else if (contact.phone_array != null && contact.phone_array.length > 0) {
			String[] opts = { mContext.getText(R.string.send_email).toString(), mContext.getText(R.string.calling).toString(), mContext.getText(R.string.cancel).toString() };
			builder.setTitle(contact.name).setItems(opts, new ContactCallOptionListener(this, contact) );
		} else {
			String[] opts = { mContext.getText(R.string.send_email).toString(), mContext.getText(R.string.cancel).toString() };
			builder.setTitle(contact.name).setItems(opts, new ContactEmailOnlyListener(this, contact));
		}

		builder.create().show();
	}
}
