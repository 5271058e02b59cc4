/*
 * Right title-bar button handler that alternates between entering edit mode and saving. With
 * needRefresh false it relabels the button to save, sets needRefresh and turns on edit mode. With
 * needRefresh true it collects the edited contacts and sends them in a SaveMyContactsRequest, and
 * ContactsSaveCallback completes the round trip.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.SaveMyContactsRequest;
import com.dornemex.eas.eclite.model.ContactItem2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.List;

class EditToggleClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    EditToggleClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(!this.fragment.needRefresh) {
            this.fragment.mTitleBar.getTopRightBtn().setEnabled(false);
            this.fragment.mTitleBar.setRightBtnText(this.fragment.getResources().getString(R.string.save));
            if(!this.fragment.needRefresh) {
                this.fragment.needRefresh = !this.fragment.needRefresh;
            }

            this.fragment.setEditMode(this.fragment.needRefresh);
            this.fragment.mTitleBar.getTopRightBtn().setEnabled(true);
        } else {
            // The button stays disabled until ContactsSaveCallback or SaveFailRunnable re-enables
            // it, which blocks a second save while one is pending.
            this.fragment.mTitleBar.getTopRightBtn().setEnabled(false);
            SaveMyContactsRequest req = new SaveMyContactsRequest();
            req.token = HttpRemoter.openToken;
            List<ContactItem2> contactItems = this.fragment.collectContacts();
            // A null list together with hasInvalidInput means validation failed: the flag is reset
            // and the button re-enabled, with nothing sent. A null list without the flag is still
            // sent.
            if(contactItems == null && this.fragment.hasInvalidInput) {
                this.fragment.hasInvalidInput = false;
                this.fragment.mTitleBar.getTopRightBtn().setEnabled(true);
            } else {
                req.contacts = contactItems;
                RequestHelper.send(this.fragment, req, new CheckBoxResponse(), new ContactsSaveCallback(this, contactItems));
            }
        }

    }
}
