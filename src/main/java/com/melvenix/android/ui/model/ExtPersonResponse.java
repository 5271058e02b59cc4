/*
 * Parses the reply to an external contact lookup into the inherited persons list, with one
 * PersonInfo for each object in data.extperson.
 */
package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.message.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.model.PersonInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtPersonResponse extends PersonDetailResponse {
    @Override
    protected void parseData(JSONObject data) throws Exception {
        JSONObject json = data.optJSONObject("data");
        JSONArray persons;
        JSONObject json4person;
        PersonInfo p;
        if (json != null) {
            persons = json.optJSONArray("extperson");
            // persons is replaced only when the array exists, so a reply without data or extperson
            // keeps the inherited value; entries that are not objects are skipped.
            if (persons != null) {
                this.persons = new ArrayList<PersonInfo>();
                for (int i = 0; i < persons.length(); i++) {
                    json4person = persons.optJSONObject(i);
                    if (json4person != null) {
                        p = new PersonInfo(json4person);
                        this.persons.add(p);
                    }
                }
            }
        }
    }
}
