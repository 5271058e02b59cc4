/*
 * Represents one sign record, parsed either from server JSON with org.json or from stored JSON
 * with Gson. Three constructors wrap constructJson with different failure handling. The String
 * form throws on bad JSON, a false success flag or a missing data object. The single JSONObject
 * form throws on the last two but accepts null. The two-argument form never throws. The nested
 * classes hold tip and share text that Gson reads by field name, and their isValid checks chain
 * from the outer class to the inner ones.
 */
package com.zenleMex.checkin.attendance;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignRecord extends JsonModel implements Serializable {
    private static final long serialVersionUID = -5669817420860892639L;

    public static class AttendTips {
        private String thumbnailUrl;
        private String bigPictureUrl;
        private AlertShareInfo alertInfo;

        public AlertShareInfo getAlertInfo() {
            return alertInfo;
        }

        public String getBigPictureUrl() {
            return bigPictureUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public boolean isValid() {
            // Valid only if both URLs are present and alertInfo passes its own check, which in
            // turn needs valid alert and share contents.
            return thumbnailUrl != null && bigPictureUrl != null && alertInfo != null && alertInfo.isValid();
        }
    }


    public static class AlertShareInfo {
        private TipsContent alert;
        private TipsContent share;

        public TipsContent getAlert() {
            return alert;
        }

        public TipsContent getShare() {
            return share;
        }

        public boolean isValid() {
            return alert != null && alert.isValid() && share != null && share.isValid();
        }
    }


    public static class TipsContent {
        private String clockInTime;
        private List<String> ceilText;
        private String tipsText;
        private String tipsAuthor;

        public boolean isValid() {
            // tipsAuthor is optional, but ceilText must hold at least one entry. An empty list
            // makes this false, which also fails the AlertShareInfo and AttendTips checks.
            return clockInTime != null && ceilText != null && ceilText.size() > 0 && tipsText != null;
        }

        public List<String> getCeilText() {
            return ceilText;
        }

        public String getClockInTime() {
            return clockInTime;
        }

        public String getTipsAuthor() {
            return tipsAuthor;
        }

        public String getTipsText() {
            return tipsText;
        }
    }


    public String              id;

    public String              content;
    public int                 status;

    public int hasLeader;
    public String exceptionType;
    public String clockInType;
    public int exceptionMinitues;

    public String workTime;

    public long                datetime;

    public String              featureName;
    public String              featureNameDetail;

    /**
     * The -1 defaults survive only on records that skip constructJson. There, optDouble turns a
     * missing key into NaN.
     */
    public double              latitude  = -1;
    public double              longitude = -1;
    public String              mbShare   = "";

    public String              attendSetId;
    public String              photoIds;
    public String              extraRemark;

    public SignMedal signMedal;
    public AttendTips attendanceTips;


    /**
     * constructJson fills neither statusAttachments nor isOffLine. They come from Gson or from
     * direct assignment.
     */
    public ArrayList<Attachment> statusAttachments;

    public boolean             isOffLine;

    public SignRecord() {
    }

    /**
     * The string must be a full response with success true and a data object, or a WeiboException
     * is thrown. JSON syntax errors are rethrown as WeiboException with the text attached.
     */
    public SignRecord(String json) throws WeiboException {
        super();
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.optBoolean("success")) {
                String errMsg = obj.optString("errorMessage");
                int errCode = obj.optInt("errorCode");
                throw new WeiboException(errMsg, errCode);
            }

            if (obj.optJSONObject("data") == null) {
                throw new WeiboException("json is " + json);
            }
            constructJson(obj.optJSONObject("data"));

        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
    }

    public SignRecord(JSONObject obj) throws WeiboException {
        super();
        // A null argument yields an empty record without an exception.
        if (obj != null) {
            if (obj.optBoolean("success")) {
                if (obj.optJSONObject("data") == null) {
                    throw new WeiboException("json is " + obj.toString());
                } else
                    constructJson(obj.optJSONObject("data"));
            } else {
                String errMsg = obj.optString("errorMessage");
                int errCode = obj.optInt("errorCode");
                throw new WeiboException(errMsg, errCode);
            }
        }
    }

    public SignRecord(JSONObject obj, boolean bool) {
        super();
        // With bool true, obj is a response envelope and any failure leaves the record empty. With
        // bool false, obj is already the data object.
        if (bool) {
            if (obj != null) {
                if (obj.optBoolean("success")) {
                    if (obj.optJSONObject("data") != null) {
                        constructJson(obj.optJSONObject("data"));
                    }
                } else {
                    String errMsg = obj.optString("errorMessage");
                    int errCode = obj.optInt("errorCode");
                }
            }
        } else {
            if (obj != null) {
                constructJson(obj);
            }
        }

    }

    public static SignRecord fromCursor(Cursor c) {

        Gson gson = new Gson();
        // Gson matches Java field names, so stored JSON uses featureName, whereas constructJson
        // reads the server key featurename.
        String jsonStr = c.getString(c.getColumnIndex("json"));
        SignRecord item = gson.fromJson(jsonStr, SignRecord.class);

        return item;
    }

    public static SignRecord fromJson(String jsonStr) {

        Gson gson = new Gson();

        SignRecord item = gson.fromJson(jsonStr, SignRecord.class);

        return item;
    }

    public void constructJson(JSONObject obj) {

        id = obj.optString("id");
        content = obj.optString("content");
        status = obj.optInt("status");
        datetime = obj.optLong("datetime");
        featureName = obj.optString("featurename");

        // The detail starts as the same string as featureName and is not read from its own key.
        featureNameDetail = featureName;

        latitude = obj.optDouble("latitude");
        longitude = obj.optDouble("longitude");
        mbShare = obj.optString("mbShare");
        attendSetId = obj.optString("attendSetId");
        photoIds = obj.optString("photoIds");
        extraRemark = obj.optString("extraRemark");
        clockInType = obj.optString("clockInType");
        exceptionMinitues = obj.optInt("exceptionMinitues");
        exceptionType = obj.optString("exceptionType");
        workTime = obj.optString("workTime");
        hasLeader = obj.optInt("hasLeader");
        JSONObject medalJson = obj.optJSONObject("medal");
        if (medalJson == null) {
            // constructJson is public and may run again on an existing record, so an absent medal
            // must clear any earlier one.
            signMedal = null;
        } else {
            signMedal = new SignMedal(medalJson);
        }

        // Gson parses the text of the attendanceTips value, so its keys must match the AttendTips
        // field names.
        attendanceTips = new Gson().fromJson(obj.optString("attendanceTips"), AttendTips.class);
    }
}
