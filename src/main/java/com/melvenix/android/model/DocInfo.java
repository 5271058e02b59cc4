/*
 * Models a document or file entry, parsed from JSON by the constructors or from a cached JSON
 * column through Gson. constructJson maps server keys onto public fields, renaming a few on the
 * way. Fields such as filetype, fileDownloadUrl, autoOpen, publicAccountId, isConcration and
 * isQing are not read there; FileMeta.toKdDocInfo and DocBox.getKdDocInfo set some of them.
 * Equality compares file id and file name.
 */
package com.melvenix.android.model;

import android.database.Cursor;

import com.melvenix.android.base2.JsonModel;
import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DocInfo extends JsonModel implements Serializable {

  private static final long serialVersionUID = -8171980025433450235L;
  public String networkId;
  public String shareId;
  public String recmdUserId;

  public String ownerName;
  public int autoOpen;
  public String fileID;
  public String fileName;
  public String fileExt;
  public String time;
  public int likeCount;
  public String appId;
  public String filetype;
  public int viewCount;
  public int downloadCount;
  public String uploadDate;
  public String publicAccountId;
  public String fileDownloadUrl;
  public String playFileId;
  public int favCount;
  public int version;
  public int videoTimeLength;

  public String ownerId;
  public String messageId;
  public String printable;
  public String personId;
  public String md5;
  public String aliases;
  public String userId;
  public String description;
  public String userName;
  public String groupId;
  public String groupName;
  public boolean myDoc;

  public String contentType;
  public boolean image;

  public String inputStream;
  public long length;

  public String id;
  public String msgId;

  public boolean deleted;
  public boolean encrypted;
  public String type;
  public String content;
  public boolean isPublic;
  public String threadUserName;
  public String threadUserId;
  public String subject;
  public String microblogId;
  public String threadId;
  public boolean isConcration;

  public boolean isQing = false;

  public boolean isRead = true; // 默认是已读状态

  public DocInfo() {
  }

  public DocInfo(final String jsonText) throws WeiboException {
    JSONObject json;
    try {
      json = new JSONObject(jsonText);
    } catch (JSONException jsone) {
      throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
    }
    constructJson(json);
  }

  public DocInfo(final JSONObject json) throws WeiboException {
    constructJson(json);
  }

  /**
   * A null json leaves every field at its default; missing keys give empty strings, 0 or false.
   */
  private void constructJson(final JSONObject json) throws WeiboException {
    if (json != null) {
      // The JSON key is "public", a Java keyword, so the value lands in isPublic.
      isPublic = json.optBoolean("public");
      threadUserName = json.optString("threadUserName");
      threadUserId = json.optString("threadUserId");
      subject = json.optString("subject");
      content = json.optString("content");
      recmdUserId = json.optString("recmdUserId");
      microblogId = json.optString("microblogId");
      ownerId = json.optString("ownerId");
      ownerName = json.optString("ownerName");
      time = json.optString("time");
      messageId = json.optString("messageId");
      threadId = json.optString("threadId");
      printable = json.optString("printable");
      fileName = json.optString("fileName");
      personId = json.optString("personId");
      fileExt = json.optString("fileExt");
      length = json.optLong("length");
      uploadDate = json.optString("uploadDate");
      md5 = json.optString("md5");
      aliases = json.optString("aliases");
      userId = json.optString("userId");
      description = json.optString("description");
      version = json.optInt("version");
      userName = json.optString("userName");
      networkId = json.optString("networkId");
      groupId = json.optString("groupId");
      appId = json.optString("appId");
      myDoc = json.optBoolean("myDoc");
      id = json.optString("id");
      contentType = json.optString("contentType");
      image = json.optBoolean("image");
      // The key "fileId" feeds field fileID; the case difference matters for fromRecentCursor,
      // where Gson matches the field name "fileID" instead.
      fileID = json.optString("fileId");
      inputStream = json.optString("inputStream");
      downloadCount = json.optInt("downloadCount");
      viewCount = json.optInt("viewCount");
      favCount = json.optInt("favCount");
      likeCount = json.optInt("likeCount");
      playFileId = json.optString("playFileId");
      groupName = json.optString("groupName");
      shareId = json.optString("shareId");
      deleted = json.optBoolean("deleted");
      encrypted = json.optBoolean("encrypted");
      type = json.optString("type");
    }
  }

  /**
   * Needs a cursor positioned on a row with a "json" column. Because Gson maps keys straight to
   * field names, JSON that Gson wrote from a DocInfo reads back field for field. Server JSON using
   * "fileId" or "public" would not fill fileID or isPublic.
   */
  public static DocInfo fromRecentCursor(Cursor c) {
    String jsonStr = c.getString(c.getColumnIndex("json"));
    com.google.gson.Gson gson = new com.google.gson.Gson();
    return gson.fromJson(jsonStr, DocInfo.class);
  }

  @Override
  public boolean equals(Object o) {
    // Two DocInfo objects are equal when both fileID and fileName match, so the same id with a
    // different name compares unequal. This object's fileID and fileName must be non-null, since
    // equals is called on them.
    if (o instanceof DocInfo) {
      return fileID.equals(((DocInfo) o).fileID)
          && fileName.equals(((DocInfo) o).fileName);
    } else {
      // For any other type, the result is left to JsonModel's equals.
      return super.equals(o);
    }
  }

  /**
   * filetype is filled only through setFileType or Gson, never by constructJson.
   */
  public String getFileType() {
    return filetype;
  }

  public void setFileType(String fileType) {
    this.filetype = fileType;
  }

}
