/*
 * Parses the reply's data array into PersonDetail objects in array order. Entries for which
 * PersonDetail.parse returns null are skipped.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class PersonsByIdsResponse extends BaseResponse2{

    private List<PersonDetail> persons = new ArrayList<PersonDetail>();

    public PersonsByIdsResponse() {
        // Calls setOpen(true) on construction, before any parsing can run.
        setOpen(true);
    }

    @Override
    protected void parseData(JSONObject json) throws Exception {
        // getJSONArray throws when data is missing or not an array, so that failure propagates out
        // of parseData.
        JSONArray datas = json.getJSONArray("data");
        int length = datas.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                PersonDetail person = PersonDetail.parse(datas
                        .getJSONObject(i));
                if (person != null) {
                    persons.add(person);
                }
            }
        }
    }

    /**
     * Returns the field itself; an empty data array leaves it empty.
     */
    public List<PersonDetail> getPersons() {
        return persons;
    }

}
