/*
 * Checks each given phone number against the device contacts. On a match it writes the contact id
 * into the fragment's contactId and the matched number into unusedText. One message is then posted
 * to the fragment's mHandler with the outcome.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.melvenix.android.util.StringUtils2;

// Finds the first local contact whose number matches one of the given phones.
class ContactLookupRunnable implements Runnable {
    final String[] contactPhones;
    final Context context;
    final ContactInformationFragment fragment;

    ContactLookupRunnable(ContactInformationFragment contactInformationFragment, String[] phones, Context context) {
        this.fragment = contactInformationFragment;
        this.contactPhones = phones;
        this.context = context;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        Cursor phonesCursor;
        int length;
        int i;
        String phone;
        try {
            String[] phones = this.contactPhones;
            length = phones.length;
            i = 0;
            while (i < length) {
                phone = phones[i];
                // The full phone table is queried again for each number, selecting only contact id
                // and number, and scanned row by row with PhoneNumberUtils.compare.
                phonesCursor = this.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"contact_id", "data1"}, null, null, null);
                if (phonesCursor != null) {
                    if (phonesCursor.moveToFirst()) {
                        while (!phonesCursor.isAfterLast()) {
                            if (PhoneNumberUtils.compare(phone, phonesCursor.getString(1))) {
                                this.fragment.contactId = phonesCursor.getString(0);
                                this.fragment.unusedText = phone;
                                // This break leaves only the row scan; the outer loop stops at the
                                // contactId check below.
                                break;
                            }
                            phonesCursor.moveToNext();
                        }
                    }
                }
                if (phonesCursor != null) {
                    phonesCursor.close();
                }
                // Because this reads the fragment field, a contactId that was already set before
                // run stops the search after the first number.
                if (StringUtils2.isNotEmpty(this.fragment.contactId)) {
                    break;
                }
                i++;
            }
            // what 0 marks a finished scan, with or without a match; an exception sends what 1
            // instead.
            msg.what = 0;
        } catch (Exception e) {
            msg.what = 1;
        } finally {
            // Sent in finally, so one message is posted on every path, including after an
            // exception.
            this.fragment.mHandler.sendMessage(msg);
        }
    }
}
