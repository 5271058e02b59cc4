package com.melvenix.android.model;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One check-in (sign) record: when and where, its status, its photos and the share texts.
 */
public class CheckinRecord extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    /**
     * Check-in time in milliseconds.
     */
    public long datetime;
    public String featureName;
    /**
     * -1 when the record has no location.
     */
    public double latitude = -1;
    public double longitude = -1;
    /**
     * 1 is a normal check-in, any other value an abnormal one.
     */
    public int status;
    /**
     * Comma-separated file ids of the photos.
     */
    public String photoIds;
    public String content;
    public String mbShare;
    /**
     * True for a record taken offline and not uploaded yet.
     */
    public boolean isOffLine = false;
    public ArrayList<Attachment> statusAttachments;

    public CheckinRecord() {
    }

    public CheckinRecord(JSONObject json) throws WeiboException {
        if (json == null) {
            throw new WeiboException("no check-in record");
        }
        id = json.optString("id");
        datetime = json.optLong("time");
        featureName = json.optString("featurename");
        latitude = json.optDouble("latitude", -1);
        longitude = json.optDouble("longitude", -1);
        status = json.optInt("status");
        photoIds = json.optString("photoIds");
        content = json.optString("content");
        mbShare = json.optString("mbShare");
    }

    /**
     * The row keeps the record as JSON in the "json" column.
     */
    public static CheckinRecord fromCursor(Cursor cursor) {
        return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), CheckinRecord.class);
    }

    public String getId() {
        return id;
    }

    public boolean isOffLine() {
        return isOffLine;
    }
}
