/*
 * Looks for the device contact that matches one of a person's numbers, then reports back through
 * the activity's handler. Each ContactItem that is not of type 3 or 4 is compared against every
 * phone row in the contacts provider. The first match stores the contact id and the item's value
 * on the activity and ends the search. The message is always sent, with what set to 18 when the
 * loop completes and 19 on an exception.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import com.melvenix.android.util.CommonUtils;
import com.dornemex.eas.eclite.model.ContactItem;

import java.util.List;

class PhoneContactMatchRunnable implements Runnable {
	final XTUserInfoFragmentActivity activity;
	final List contacts;
	final Context context;

	PhoneContactMatchRunnable(XTUserInfoFragmentActivity activity,
			List contacts, Context context) {
		this.activity = activity;
		this.contacts = contacts;
		this.context = context;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();

		try {
			for (Object o : contacts) {
				ContactItem item = (ContactItem) o;

				// 类型 3、4 不是电话号码，跳过
				if (item.type == 3
						|| item.type == 4) {
					continue;
				}

				// The whole phone table is queried again for every item, and the cursor is closed
				// before moving on to the next item.
				Cursor cursor = context.getContentResolver().query(
						Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID,
								Phone.NUMBER }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						if (PhoneNumberUtils.compare(item.value,
								cursor.getString(1))) {
							activity.contactId = cursor.getString(0);
							activity.personName = item.value;
							break;
						} else {
							cursor.moveToNext();
						}
					}
				}
				if (cursor != null) {
					cursor.close();
				}

				// The loop also stops here if contactId was already non-empty before run started,
				// because run never clears it.
				if (CommonUtils.isNotEmpty(activity.contactId))
					break;
			}

			// 18 is set even when no number matched, so 18 alone does not mean a contact was
			// found.
			msg.what = 18;
		} catch (Exception e) {
			msg.what = 19;
		} finally {
			activity.mHandler.sendMessage(msg);
		}
	}
}
