/*
 * Reads a single person from the reply's data object into a one-element list, or leaves the list
 * empty when data is missing or null.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.ArrayList;

import org.json.JSONObject;

public class PersonListResponse
        extends BaseResponse2 {
    public ArrayList<PersonDetail> list = new ArrayList();

    public PersonListResponse() {
    }

    @Override
    protected void parseData(JSONObject data) throws Exception {
        if (data.has("data") && !data.isNull("data")) {
            PersonDetail person = PersonDetail.parse(data.optJSONObject("data"));
            // oid is read from the key "oId", overwriting the value PersonDetail.parse set.
            person.oid = data.optJSONObject("data").optString("oId");
            list.add(person);
        }

    }
}
