/*
 * Builds a request that moves people to an organization. eid and nonce sit at the top of the JSON
 * body, and a data key holds a Gson-serialized string of eid, longName and the openId list.
 * setOpenId replaces the list with a single entry, while openIds can also be assigned directly to
 * cover several people.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class MoveOrgRequest extends BaseRequest {
    public String eid;
    public String longName;
    public String nonce;
    public List<OpenIdItem> openIds;


    @Override
    public JSONObject buildJsonBody() throws Exception {
        JSONObject body = new JSONObject();
        body.put("eid", eid);
        body.put("nonce", nonce);
        Gson gson = new Gson();
        // data is a JSON string inside the JSON body, not a nested object. Its keys are eid,
        // longName and array, where array holds objects of the form {"openId": ...}. Gson skips
        // null fields by default, so a null longName or openIds is left out.
        body.put("data", gson.toJson(new MoveOrgBody(eid, longName, openIds)));
        return body;
    }

    @Override
    public boolean isJsonBody() {
        return true;
    }

    @Override
    public NameValuePair2[] getParams() {
        return null;
    }


    @Override
    public void initRequest() {
        setTypeAndPath(3,
                "openaccess/person/moveorg");
    }


    /**
     * Drops any earlier entries, so after setOpenId("o1") and then setOpenId("o2") the list holds
     * only o2.
     */
    public void setOpenId(String openId) {
        if (null == openIds) {
            openIds = new ArrayList<OpenIdItem>();
        } else {
            openIds.clear();
        }
        openIds.add(new OpenIdItem(openId));
    }

    /**
     * The field names become the keys of the data string, so renaming array or longName changes
     * what is sent.
     */
    private class MoveOrgBody {
        public String eid;
        public String longName;
        public List<OpenIdItem> array;

        public MoveOrgBody(String eid, String longName, List<OpenIdItem> data) {
            this.eid = eid;
            this.longName = longName;
            this.array = data;
        }

    }


    private class OpenIdItem {
        public String openId;

        public OpenIdItem(String openId) {
            this.openId = openId;
        }
    }

}
