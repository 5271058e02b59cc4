/*
 * Runnable that copies one PersonInfo's company name, two office phones, email and birthday into
 * the fragment's text views. Every field except the company name falls back to the not-set string
 * when it is blank or is the literal text "null" after trimming. The company label is set only for
 * a non-blank name, so an empty name keeps whatever was shown before. Because it sets view text,
 * it must run on the UI thread.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.PersonInfo;

class ContactInfoUpdater implements Runnable {
    final SettingFragment fragment;
    final PersonInfo contact;

    ContactInfoUpdater(SettingFragment fragment, PersonInfo contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void run() {
        if(!StringUtils2.isBlank(this.contact.eName)) {
            this.fragment.companyText.setText(this.contact.eName);
        }

        // A value such as " null " trims to "null" and is shown as not set, the same as a blank
        // value.
        if(!StringUtils2.isBlank(this.contact.officePhone1) && !"null".equals(this.contact.officePhone1.trim())) {
            this.fragment.mobile1Text.setText(this.contact.officePhone1);
        } else {
            this.fragment.mobile1Text.setText(this.fragment.getString(R.string.not_set));
        }

        if(!StringUtils2.isBlank(this.contact.officePhone2) && !"null".equals(this.contact.officePhone2.trim())) {
            this.fragment.mobile2Text.setText(this.contact.officePhone2);
        } else {
            this.fragment.mobile2Text.setText(this.fragment.getString(R.string.not_set));
        }

        if(!StringUtils2.isBlank(this.contact.emails) && !"null".equals(this.contact.emails.trim())) {
            this.fragment.emailText.setText(this.contact.emails);
        } else {
            this.fragment.emailText.setText(this.fragment.getString(R.string.not_set));
        }

        if(!StringUtils2.isBlank(this.contact.birthday) && !"null".equals(this.contact.birthday.trim())) {
            this.fragment.birthdayText.setText(this.contact.birthday);
        } else {
            this.fragment.birthdayText.setText(this.fragment.getString(R.string.not_set));
        }

    }
}
