/*
 * Holds one phone contact for an invite list, keeping both the number as given and a copy stripped
 * of spaces and hyphens. setNumber and the JSON constructor recompute that stripped copy so it
 * stays in step with number, while the no-arg constructor leaves it null until setNumber is
 * called. An entry built from server JSON is marked as already invited and carries the server's
 * status. The static helpers build entries from a JSON array, and turn a selection back into
 * either a comma-joined string or a JSON array of phone and name pairs.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitedPhone implements Serializable {

    private static final long serialVersionUID = 6209214337587634932L;

    private String name = "";

    private String id = "";

    private String number = "";

    private String sort_key = "";

    private boolean isChecked = false;

    /**
     * Derived from number by getFixedNumber; null until a number is set.
     */
    private String numberFixed;

    public InvitedPhone() {

    }

    //已邀请后服务器端的数据
    public boolean isInvited = false;

    public String activedStatus;

    public InvitedPhone(JSONObject obj) {
        this.isInvited = true;

        this.number = obj.optString("mobile");
        this.numberFixed = getFixedNumber(number);

        this.activedStatus = obj.optString("status");
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
        this.numberFixed = getFixedNumber(number);
    }

    public String getSort_key() {
        return sort_key;
    }

    public void setSort_key(String sort_key) {
        this.sort_key = sort_key;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getNumberFixed() {
        return numberFixed;
    }

    /**
     * Removes every space and hyphen and nothing else, so "12 3-4" becomes "1234"; null passes
     * through as null.
     */
    public static String getFixedNumber(String number2fix) {
        if (number2fix == null)
            return null;
        number2fix = number2fix.replaceAll(" ", "");
        number2fix = number2fix.replaceAll("-", "");
        return number2fix;
    }

    public static List<InvitedPhone> listPhonePeoples(
            JSONArray contact_phones_invited) {
        int size = contact_phones_invited.length();

        List<InvitedPhone> invitedPeoples = new ArrayList<InvitedPhone>(size);

        for (int i = 0; i < size; i++) {
            JSONObject obj = contact_phones_invited.optJSONObject(i);
            invitedPeoples.add(new InvitedPhone(obj));
        }

        return invitedPeoples;
    }

    /**
     * Compares the strings exactly, with no stripping, so the fixed forms must be passed to match
     * numbers typed differently; a null on either side gives false.
     */
    public static boolean ifSameNumber(String number1, String number2) {
        if (number1 != null && number2 != null) {
            return number1.equals(number2);
        }
        return false;
    }

    public static String getAllInvitedMobiles(
            ArrayList<InvitedPhone> selectedInvitePhones) {

        // Null is returned both for an empty input and, below, when every entry is skipped for a
        // null phone or a null fixed number.
        if (selectedInvitePhones == null
                || selectedInvitePhones.size() == 0)
            return null;

        String rs = null;

        StringBuffer buf = new StringBuffer();

        for (InvitedPhone phone : selectedInvitePhones) {
            if (phone == null)
                continue;
            String number = phone.getNumberFixed();
            if (number == null)
                continue;
            buf.append(number);
            buf.append(",");
        }
        if (buf.length() > 0) {
            // Drops the trailing comma: numbers "12" and "34" build "12,34," and yield "12,34".
            rs = buf.substring(0, buf.length() - 1);
        }
        return rs;
    }

    /**
     * Unlike getAllInvitedMobiles, this returns an empty array rather than null when every entry
     * is skipped.
     */
    public static JSONArray getInvitedMobilesArray(ArrayList<InvitedPhone> list) {
        if (list == null || list.size() == 0)
            return null;
        JSONArray jsonArray = new JSONArray();
        for (InvitedPhone phone : list) {
            if (phone == null)
                continue;
            String number = phone.getNumberFixed();
            String name = phone.getName();
            if (number == null)
                continue;
            JSONObject json = new JSONObject();
            try {
                json.put("phone", number);
                json.put("name", name);
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

}
