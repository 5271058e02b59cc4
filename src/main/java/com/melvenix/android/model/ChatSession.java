/*
 * Models a chat session built from a JSON string, a JSONObject, the "json" column of a cursor row,
 * or Gson. All paths except fromJson end in constructJson. It copies the flat fields, collects
 * participant photo URLs, parses the two timestamps in one of two formats and builds the nested
 * FeedInfo for the latest feed. Problems inside constructJson are swallowed, so the caller gets a
 * partly filled object instead of an exception; only malformed JSON text raises WeiboException.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.DateParser;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSession extends JsonModel implements Serializable {

  private static final long serialVersionUID = -8475024629580670008L;
  private String id = "";
  private String networkId = "";
  private String userId = "";
  /**
   * unReadCount and isUnRead come from separate keys and are never reconciled, so a count of 3
   * with isUnRead false is kept exactly as sent.
   */
  private int unReadCount = 0;
  private boolean isUnRead = false;
  private String refId = "";
  private String type = "";
  private String content = "";
  private boolean delete = false;
  private boolean isNew = false;
  private boolean isUpdate = false;
  private String groupId = "";
  private String groupName = "";
  private Date createTime;
  private Date updateTime;
  /**
   * Stays null for the no-arg constructor; every parse of a non-null json replaces it with a fresh
   * list.
   */
  private ArrayList<String> participants_photo;
  private String refUserId = "";
  private String refUserName = "";
  private FeedInfo latestFeed = null;

  public ChatSession() {
  }

  public ChatSession(final JSONObject json) throws WeiboException {
    constructJson(json);
  }

  public ChatSession(final String jsonText) throws WeiboException {
    JSONObject json;
    try {
      json = new JSONObject(jsonText);
    } catch (JSONException e) {
      throw new WeiboException(e.getMessage() + ":" + jsonText, e);
    }
    constructJson(json);
  }

  private void constructJson(final JSONObject json) throws WeiboException {
    // Any exception thrown in this block is caught and dropped; fields assigned before the throw
    // keep their new values and later ones stay at their defaults.
    try {
      if (json != null) {
        this.id = json.optString("id");
        this.networkId = json.optString("networkId");
        this.userId = json.optString("userId");
        this.isUnRead = json.optBoolean("isUnRead");
        this.delete = json.optBoolean("delete");
        this.isNew = json.optBoolean("isNew");
        this.isUpdate = json.optBoolean("isUpdate");
        this.unReadCount = json.optInt("unReadCount");
        this.refId = json.optString("refId");
        this.type = json.optString("type");
        this.content = json.optString("content");
        this.groupId = json.optString("groupId");
        this.groupName = json.optString("groupName");
        this.refUserId = json.optString("refUserId");
        this.refUserName = json.optString("refUserName");

        this.participants_photo = new ArrayList<String>();
        JSONArray participantsArr = json.optJSONArray("participants_photo");
        // When the array is missing or empty, the list stays empty, so getParticipants_photo still
        // returns a non-null list after parsing.
        if (participantsArr != null && participantsArr.length() > 0) {
          for (int i = 0; i < participantsArr.length(); i++) {
            participants_photo.add(participantsArr.optString(i));
          }
        }

        String createTimeStr = json.optString("createTime");
        // A "." in the text is taken as fractional seconds and selects the .SSS pattern, so a time
        // part such as 10:15:30.123 uses it while 10:15:30 uses the plain pattern. A blank string
        // leaves the date null.
        if (!StringUtil.isBlank(createTimeStr) && createTimeStr.contains(".")) {
          this.createTime = DateParser.parseDate(createTimeStr,
              "EEE MMM dd HH:mm:ss.SSS z yyyy");
        } else if (!StringUtil.isBlank(createTimeStr)) {
          this.createTime = DateParser.parseDate(createTimeStr,
              "EEE MMM dd HH:mm:ss z yyyy");
        }

        String updateTimeStr = json.optString("updateTime");
        if (!StringUtil.isBlank(updateTimeStr) && updateTimeStr.contains(".")) {
          this.updateTime = DateParser.parseDate(updateTimeStr,
              "EEE MMM dd HH:mm:ss.SSS z yyyy");
        } else if (!StringUtil.isBlank(updateTimeStr)) {
          this.updateTime = DateParser.parseDate(updateTimeStr,
              "EEE MMM dd HH:mm:ss z yyyy");
        }

        // When only the creation time parsed, getUpdateTime returns it as well; both remain null
        // when neither parsed.
        if (this.updateTime == null) {
          this.updateTime = this.createTime;
        }

        // This is built even when the key is missing, because optJSONObject then yields null and
        // FeedInfo keeps its empty defaults, so latestFeed is non-null after a completed parse.
        this.latestFeed = new FeedInfo(json.optJSONObject("latestFeed"));
      }
    } catch (Exception e) {
    }
  }

  /**
   * Parses the "json" column of the cursor's current row with the String constructor. Returns null
   * when the cursor is past its last row, or when the text is not valid JSON, in which case the
   * stack trace is printed.
   */
  public static ChatSession fromCursor(Cursor c) {
    ChatSession ret = null;
    if (!c.isAfterLast()) {
      String jsonStr = c.getString(c.getColumnIndex("json"));
      try {
        ret = new ChatSession(jsonStr);
      } catch (WeiboException e) {
        e.printStackTrace();
        ret = null;
      }
    }
    return ret;
  }

  /**
   * Gson fills fields by matching JSON keys to field names and bypasses constructJson, so the two
   * date patterns and the updateTime fallback to createTime are not applied here.
   */
  public static ChatSession fromJson(String json) {
    com.google.gson.Gson gson = new com.google.gson.Gson();
    return gson.fromJson(json, ChatSession.class);
  }

  public String getContent() {
    return content;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getId() {
    return id;
  }

  public FeedInfo getLatestFeed() {
    return latestFeed;
  }

  public String getNetworkId() {
    return networkId;
  }

  public ArrayList<String> getParticipants_photo() {
    return participants_photo;
  }

  public String getRefId() {
    return refId;
  }

  public String getRefUserId() {
    return refUserId;
  }

  public String getRefUserName() {
    return refUserName;
  }

  public String getType() {
    return type;
  }

  public int getUnReadCount() {
    return unReadCount;
  }

  public Date getUpdateTime() {
    return updateTime;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isDelete() {
    return delete;
  }

  public boolean isNew() {
    return isNew;
  }

  public boolean isUnRead() {
    return isUnRead;
  }

  public boolean isUpdate() {
    return isUpdate;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public void setDelete(boolean delete) {
    this.delete = delete;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLatestFeed(FeedInfo latestFeed) {
    this.latestFeed = latestFeed;
  }

  public void setNetworkId(String networkId) {
    this.networkId = networkId;
  }

  public void setNew(boolean isNew) {
    this.isNew = isNew;
  }

  public void setParticipants_photo(ArrayList<String> participants_photo) {
    this.participants_photo = participants_photo;
  }

  public void setRefId(String refId) {
    this.refId = refId;
  }

  public void setRefUserId(String refUserId) {
    this.refUserId = refUserId;
  }

  public void setRefUserName(String refUserName) {
    this.refUserName = refUserName;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUnRead(boolean isUnRead) {
    this.isUnRead = isUnRead;
  }

  public void setUnReadCount(int unReadCount) {
    this.unReadCount = unReadCount;
  }

  public void setUpdate(boolean isUpdate) {
    this.isUpdate = isUpdate;
  }

  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

}
