/*
 * Holds a feed entry's string fields and its sender user, parsed from JSON by either constructor
 * through constructJson. ChatSession builds one from its "latestFeed" object even when that key is
 * absent.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedInfo {
  /**
   * String fields start empty, so getters return "" rather than null for a default or null-json
   * instance.
   */
  private String type = "";
  private String subtype = "";
  /**
   * Unlike the string fields, this stays null until a non-null json is parsed.
   */
  private UserInfo senderUser;
  private String groupName = "";
  private String groupId = "";
  private String repliederName = "";
  private String refId = "";
  private String content = "";
  private String repliederId = "";

  public FeedInfo() {
  }

  public FeedInfo(final JSONObject json) throws WeiboException {
    constructJson(json);
  }

  public FeedInfo(final String jsonText) throws WeiboException {
    JSONObject json;
    try {
      json = new JSONObject(jsonText);
    } catch (JSONException jsone) {
      // Malformed text is reported with the raw input appended after a colon, the same scheme the
      // other models use.
      throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
    }
    constructJson(json);
  }

  /**
   * A null json leaves every field at its default, which is how ChatSession ends up with an empty
   * feed when "latestFeed" is missing.
   */
  private void constructJson(final JSONObject json) throws WeiboException {
    if (json != null) {
      this.type = json.optString("type");
      this.subtype = json.optString("subtype");
      this.groupName = json.optString("groupName");
      this.groupId = json.optString("groupId");
      this.repliederName = json.optString("repliederName");
      this.refId = json.optString("refId");
      this.content = json.optString("content");
      this.repliederId = json.optString("repliederId");
      // A UserInfo is created on every non-null parse; it receives null when "senderUser" is
      // missing or not an object.
      this.senderUser = new UserInfo(json.optJSONObject("senderUser"));
    }
  }

  public String getContent() {
    return content;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getRefId() {
    return refId;
  }

  public String getRepliederId() {
    return repliederId;
  }

  public String getRepliederName() {
    return repliederName;
  }

  public UserInfo getSenderUser() {
    return senderUser;
  }

  public String getSubtype() {
    return subtype;
  }

  public String getType() {
    return type;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setRefId(String refId) {
    this.refId = refId;
  }

  public void setRepliederId(String repliederId) {
    this.repliederId = repliederId;
  }

  public void setRepliederName(String repliederName) {
    this.repliederName = repliederName;
  }

  public void setSenderUser(UserInfo senderUser) {
    this.senderUser = senderUser;
  }

  public void setSubtype(String subtype) {
    this.subtype = subtype;
  }

  public void setType(String type) {
    this.type = type;
  }


}
