/*
 * Background job, driven by AsyncExecutor, that fetches the current user's person record and sorts
 * its contacts by type into the fragment's shared contactsByType map. run hands its parameter to
 * loadContacts and success hands it to handleSuccess; the executor decides when each is called.
 * loadContacts also pushes the person into the fragment through applyUserUpdate and rebuilds the
 * static SettingFragment.pendingNames. It also stores all contacts as JSON in UserPrefs.
 * handleSuccess refreshes the profile and draws the three contact sections from the map.
 */
package com.melvenix.android.ui.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.message.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.message.openaccess.PersonsByIdsRequest;
import com.dornemex.eas.eclite.model.ContactItem2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

class ContactsLoadTask extends AsyncExecutor.Callback {
    final SettingFragment fragment;

    ContactsLoadTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fail(Object param, AbsException exception) {
        this.handleFailure((String)param, exception);
    }

    public void handleFailure(String param, AbsException exception) {
    }

    public void handleSuccess(String param) {
        // Skips all UI work when the fragment is gone or finishing, since the load can complete
        // after the screen closes.
        if(this.fragment != null && !this.fragment.isFinishing()) {
            this.fragment.refreshProfile();
            // A null or empty map leaves the contact sections as they were.
            if(this.fragment.contactsByType != null && !this.fragment.contactsByType.isEmpty()) {
                List emailContacts = (List)this.fragment.contactsByType.get("E");
                List phoneContacts = (List)this.fragment.contactsByType.get("P");
                List otherContacts = (List)this.fragment.contactsByType.get("O");
                // Sections are drawn in a fixed order: "E", then "P", then "O".
                this.fragment.showContacts(emailContacts, "E");
                this.fragment.showContacts(phoneContacts, "P");
                this.fragment.showContacts(otherContacts, "O");
            }
        }

    }

    // Loads the current user's details and groups the contacts by type
    public void loadContacts(String param) throws AbsException {
        PersonsByIdsRequest req = new PersonsByIdsRequest();
        // The request names a single id, the current user's, serialised as a one-element JSON
        // array string.
        ArrayList ids = new ArrayList();
        ids.add(CurrentUser.get().id);
        JSONArray idArray = new JSONArray(ids);
        if(idArray != null) {
            req.ids = idArray.toString();
            PersonDetailResponse response = new PersonDetailResponse();
            HttpRemoter.send(req, response);
            if(response.isSuccessful()) {
                if(response.persons != null && !response.persons.isEmpty()) {
                    // Only the first returned person is used, because the request named just one
                    // id.
                    PersonInfo person = (PersonInfo)response.persons.get(0);
                    if(person != null) {
                        this.fragment.applyUserUpdate(person);
                        List allContacts = person.getAllContacts();
                        if(allContacts != null && !allContacts.isEmpty()) {
                            // Reuses the fragment's map when present and clears it, so entries
                            // from an earlier load do not linger.
                            if(this.fragment.contactsByType == null) {
                                this.fragment.contactsByType = new HashMap();
                            } else {
                                this.fragment.contactsByType.clear();
                            }

                            ArrayList emailContacts = new ArrayList();
                            ArrayList phoneContacts = new ArrayList();
                            ArrayList otherContacts = new ArrayList();
                            // pendingNames is static, so it is shared across fragment instances
                            // and rebuilt on each load that finds contacts.
                            if(SettingFragment.pendingNames == null) {
                                SettingFragment.pendingNames = new ArrayList();
                            } else {
                                SettingFragment.pendingNames.clear();
                            }

                            for(int i = 0; i < allContacts.size(); ++i) {
                                ContactItem2 contact = (ContactItem2)allContacts.get(i);
                                if(contact != null) {
                                    // Keeps each non-empty name once, in first-seen order:
                                    // contacts named A, B, A give the list A, B.
                                    if(!TextUtils.isEmpty(contact.name) && !SettingFragment.pendingNames.contains(contact.name)) {
                                        SettingFragment.pendingNames.add(contact.name);
                                    }

                                    // contact.type must be non-null here. A type other than "E",
                                    // "P" or "O" is left out of the map but still kept in
                                    // pendingNames and in the saved JSON.
                                    if(contact.type.equals("E")) {
                                        emailContacts.add(contact);
                                    } else if(contact.type.equals("P")) {
                                        phoneContacts.add(contact);
                                    } else if(contact.type.equals("O")) {
                                        otherContacts.add(contact);
                                    }
                                }
                            }

                            // All three keys are put even when their lists are empty, so later
                            // lookups find a list for each type.
                            this.fragment.contactsByType.put("E", emailContacts);
                            this.fragment.contactsByType.put("P", phoneContacts);
                            this.fragment.contactsByType.put("O", otherContacts);

                            // Serialisation or storage errors are swallowed, so a failed cache
                            // write does not fail the whole load.
                            try {
                                com.melvenix.android.settings.UserPrefs.setContactLoginJson((new Gson()).toJson(allContacts));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                // On an unsuccessful response the map is replaced with contacts rebuilt from the
                // stored JSON, instead of being cleared.
                this.fragment.contactsByType = ContactItem2.getMyContactsFromJson();
            }

        }
    }

    @Override
    public void run(Object param) throws AbsException {
        this.loadContacts((String)param);
    }

    @Override
    public void success(Object param) {
        this.handleSuccess((String)param);
    }
}
