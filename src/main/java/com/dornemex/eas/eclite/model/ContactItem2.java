/*
 * Holds one contact entry (name, type code, value, publicid, permission) and converts it to and
 * from JSON. parse builds an item from a JSONObject, and constructJSONArray turns a list back into
 * a JSONArray through each item's toJson. getMyContactsFromJson reads the login contact JSON from
 * UserPrefs, passes every element to parse and groups the results by type code E, P or O.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactItem2 extends JsonModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_EMAIL = "E";
    public static final String TYPE_PHONE = "P";
    public static final String TYPE_OTHER = "O";
    
    public static final String PERMISSION_WRITABLE = "W";
    public static final String PERMISSION_READONLY = "R";

    public String name;// type like 公司 家庭 个人
    public String type;// 类别，如电子邮件地址，电话
    public String value;// 值
    public String publicid;
    public String permission = PERMISSION_WRITABLE;

    public ContactItem2() {
    }

    /**
     * Returns null, not an empty array, when the list is null or empty; otherwise the array has
     * one element per item, in list order.
     */
    public static JSONArray constructJSONArray(List<ContactItem2> data) {
        JSONArray jParam = null;
        if (data != null && !data.isEmpty()) {
            jParam = new JSONArray();
            for (ContactItem2 item : data) {
                jParam.put(item.toJson());
            }
        }

        return jParam;
    }

    /**
     * The result is null when the stored string cannot be parsed as a JSON array. The map is
     * created before the loop but filled only after it, so an exception while handling any element
     * returns a map with no keys. On success all three keys are present, possibly with empty
     * lists.
     */
    public static Map<String, List<ContactItem2>> getMyContactsFromJson() {
        Map<String, List<ContactItem2>> map = null;
        String myJson = UserPrefs.getContactLoginJson();
        ContactItem2 itm;
        try {
            JSONArray jsonArray = new JSONArray(myJson);
            map = new HashMap<String, List<ContactItem2>>();
            List<ContactItem2> emailList = new ArrayList<ContactItem2>();
            List<ContactItem2> phoneList = new ArrayList<ContactItem2>();
            List<ContactItem2> otherList = new ArrayList<ContactItem2>();
            for (int i = 0; i < jsonArray.length(); i++) {
                itm = parse(jsonArray.getJSONObject(i));
                if (itm == null) {
                    continue;
                }
                // Items whose type is none of the three codes are dropped.
                if (itm.type.equals(TYPE_EMAIL)) {
                    emailList.add(itm);
                } else if (itm.type.equals(TYPE_PHONE)) {
                    phoneList.add(itm);
                } else if (itm.type.equals(TYPE_OTHER)) {
                    otherList.add(itm);
                }
            }
            map.put(TYPE_EMAIL, emailList);
            map.put(TYPE_PHONE, phoneList);
            map.put(TYPE_OTHER, otherList);
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * An exception from any optString call is swallowed and the partly filled item is returned, so
     * the result is never null.
     */
    public static ContactItem2 parse(JSONObject json) {
        ContactItem2 item = null;
        try {
            item = new ContactItem2();
            item.name = BaseResponse2.optString(json, "name");
            item.type = BaseResponse2.optString(json, "type");
            item.value = BaseResponse2.optString(json, "value");
            item.publicid = BaseResponse2.optString(json, "publicid");
            // This replaces the writable default with whatever optString returns for the field.
            item.permission = BaseResponse2.optString(json, "permission");
        } catch (Exception e) {
        }
        return item;
    }
}
