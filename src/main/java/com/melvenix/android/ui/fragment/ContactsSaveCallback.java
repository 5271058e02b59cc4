/*
 * Handles the reply to saving the edited contact list. On failure it posts SaveFailRunnable to the
 * UI thread, which re-enables the title button and shows the error. On success it hides the
 * keyboard, restores the edit label on the right button and leaves edit mode. It then regroups the
 * submitted contacts by type into contactsByType, redraws the three sections and stores the list
 * as JSON. Last, it flips needRefresh back and re-enables the button, so the next press enters
 * edit mode again.
 */
package com.melvenix.android.ui.fragment;

import com.google.gson.Gson;
import com.melvenix.client.R;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.ContactItem2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ContactsSaveCallback extends ResultCallback<BaseResponse2> {
    final EditToggleClickListener owner;
    /**
     * The same list object that was sent with the request. It is cleared after a successful save,
     * so the caller must not reuse it.
     */
    final List contacts;

    ContactsSaveCallback(EditToggleClickListener owner, List contacts) {
        super();
        this.owner = owner;
        this.contacts = contacts;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if(!response.isSuccessful()) {
            this.owner.fragment.runOnUiThread(new SaveFailRunnable(this, response));
        } else {
            UiHelper.hideKeyboard(this.owner.fragment);
            this.owner.fragment.mTitleBar.setRightBtnText(this.owner.fragment.getResources().getString(R.string.edition));
            this.owner.fragment.setEditMode(false);
            // A null or empty list skips regrouping, leaving the previous contactsByType and the
            // drawn sections unchanged.
            if(this.contacts != null && !this.contacts.isEmpty()) {
                if(this.owner.fragment.contactsByType == null) {
                    this.owner.fragment.contactsByType = new HashMap();
                } else {
                    this.owner.fragment.contactsByType.clear();
                }

                ArrayList emailContacts = new ArrayList();
                ArrayList phoneContacts = new ArrayList();
                ArrayList otherContacts = new ArrayList();

                for(int i = 0; i < this.contacts.size(); ++i) {
                    ContactItem2 contact = (ContactItem2)this.contacts.get(i);
                    if(contact != null) {
                        // Same type split as the load path; contacts of any other type are not
                        // shown.
                        if(contact.type.equals("E")) {
                            emailContacts.add(contact);
                        } else if(contact.type.equals("P")) {
                            phoneContacts.add(contact);
                        } else if(contact.type.equals("O")) {
                            otherContacts.add(contact);
                        }
                    }
                }

                this.owner.fragment.contactsByType.put("E", emailContacts);
                this.owner.fragment.contactsByType.put("P", phoneContacts);
                this.owner.fragment.contactsByType.put("O", otherContacts);
                this.owner.fragment.showContacts(emailContacts, "E");
                this.owner.fragment.showContacts(phoneContacts, "P");
                this.owner.fragment.showContacts(otherContacts, "O");

                try {
                    UserPrefs.setContactLoginJson((new Gson()).toJson(this.contacts));
                } catch (Exception e) {
                }

                // Clearing comes after the JSON is written, so the stored copy still holds every
                // contact.
                this.contacts.clear();
            }

            // Toggles rather than assigning false. Saving only happens while needRefresh is true,
            // so this returns it to false.
            this.owner.fragment.needRefresh = !this.owner.fragment.needRefresh;
            this.owner.fragment.mTitleBar.getTopRightBtn().setEnabled(true);
        }

    }
}
