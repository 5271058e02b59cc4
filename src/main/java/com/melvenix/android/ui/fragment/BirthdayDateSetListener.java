/*
 * Reacts to a date picked in a DatePickerDialog by formatting it through the fragment and sending
 * a birthday save request. The formatted string goes to BirthdaySaveCallback, so the birthday
 * label changes only once the server replies.
 */
package com.melvenix.android.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dornemex.eas.eclite.message.openaccess.EmptyResponse;
import com.dornemex.eas.eclite.message.openaccess.SavePersonPropertiesRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SettingFragment fragment;

    BirthdayDateSetListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker picker, final int year, final int month, final int dayOfMonth) {
        // the picker's month is zero-based
        final String birthday = this.fragment.formatDate(year, month + 1, dayOfMonth);
        SavePersonPropertiesRequest req = new SavePersonPropertiesRequest();
        req.setBirthday(birthday);
        RequestHelper.send(req, new EmptyResponse(), new BirthdaySaveCallback(this, birthday));
        // Clears the fragment's isFinish flag as soon as the request is sent, without waiting for
        // the reply.
        this.fragment.isFinish = false;
    }
}
