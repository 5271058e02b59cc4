/*
 * Turns the reply's data array into OpenContactModel entries and splits them by status into a
 * normal list and a disabled list. Two paths do the same work. The static parse builds a fresh
 * instance and returns null on any exception. The parseData override fills this instance's lists
 * and lets exceptions propagate. Each entry takes its status from its nested person object, or 1
 * when there is none.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.PersonBrief;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public class ContactListResponse extends BaseResponse2 {


    // 正常员工
    private List<OpenContactModel> normalPersons = new LinkedList<OpenContactModel>();
    // 停用员工
    private List<OpenContactModel> disabledPersons = new LinkedList<OpenContactModel>();

    /**
     * Builds a standalone response outside parseData. Callers must check for null, which means
     * some step threw, for example when data is not an array.
     */
    public static ContactListResponse parse(JSONObject json) throws Exception {
        ContactListResponse ctlResponse = null;
        try {

            ctlResponse = new ContactListResponse();
            if (json.has("data") && !json.isNull("data")) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    OpenContactModel contact = new OpenContactModel();
                    JSONObject jsonObj = data.getJSONObject(i);
                    contact.setId(BaseResponse2.optString(jsonObj, "eid"));
                    contact.setName(BaseResponse2.optString(jsonObj, "name"));
                    contact.setWbNetworkId(BaseResponse2.optString(jsonObj, "wbNetworkId"));

                    // An entry without a person keeps status 1 and goes into the normal list, with
                    // a null userId and an empty personModels list.
                    int status = 1; // 默认是状态正常
                    if (jsonObj.has("person") && !jsonObj.isNull("person")) {
                        PersonBrief person = PersonBrief.parse(jsonObj.getJSONObject("person"));
                        contact.setUserId(person.id);
                        contact.personModels.add(person);
                        status = person.status;
                    }
                    contact.status = status;
                    // Status 1 goes into normalPersons and 3 into disabledPersons. Any other
                    // value, say 2, is built into a model but added to neither list.
                    if (status == 1) {
                        ctlResponse.normalPersons.add(contact);
                    } else if (status == 3) {
                        ctlResponse.disabledPersons.add(contact);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, and the partly filled instance is discarded
            // by returning null.
            DebugLog.error("OpenSetPwdResponse", "OpenSetPwdResponse:" + e.getMessage());
            return null;
        }

        return ctlResponse;
    }

    @Override
    protected void parseData(JSONObject json) throws Exception {
        // Same logic as parse, but it writes the model's fields directly and uses
        // JSONObject.optString instead of BaseResponse2.optString. Calling it twice on one
        // instance appends to the same lists.
        if (json.has("data") && !json.isNull("data")) {
            JSONArray data = json.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObj = data.getJSONObject(i);
                OpenContactModel contact = new OpenContactModel();
                contact.id = jsonObj.optString("eid");
                contact.name = jsonObj.optString("name");
                contact.wbNetworkId = jsonObj.optString("wbNetworkId");

                int status = 1; // 默认是状态正常
                if (jsonObj.has("person") && !jsonObj.isNull("person")) {
                    PersonBrief person = PersonBrief.parse(jsonObj.getJSONObject("person"));
                    contact.userId = person.id;
                    contact.personModels.add(person);
                    status = person.status;
                }
                contact.status = status;
                if(status == 1){
                    normalPersons.add(contact);
                } else if (status == 3) {
                    disabledPersons.add(contact);
                }
            }
        }
    }

    /**
     * Returns the field itself, so callers see and can change the parsed entries. The list is
     * empty until parsing runs.
     */
    public List<OpenContactModel> getNormalPersons(){
        return normalPersons;
    }

    public List<OpenContactModel> getDisabledPersons(){
        return disabledPersons;
    }

}
