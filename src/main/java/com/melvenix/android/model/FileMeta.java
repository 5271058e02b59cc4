/*
 * Carries the metadata that identifies a file and converts it from a DocInfo, from JSON, to JSON,
 * and back into a new DocInfo. Both factories return null for null input. toJson writes only a
 * subset of the fields.
 */
package com.melvenix.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMeta implements Serializable {

  private static final long serialVersionUID = 1L;
  public String fileId;
  public String fileName;
  public String fileExt;
  public String fileTime;
  public long fileSize;
  public String fileDownloadUrl;
  public int autoOpen;
  public String publicAccountId;

  /**
   * Copies five fields from the DocInfo; fileDownloadUrl, autoOpen and publicAccountId stay unset
   * because they are not taken from doc.
   */
  public static FileMeta construct(DocInfo doc) {
    FileMeta ret = null;
    if (doc != null) {
      ret = new FileMeta();
      ret.fileId = doc.fileID;
      ret.fileName = doc.fileName;
      ret.fileExt = doc.fileExt;
      ret.fileTime = doc.time;
      ret.fileSize = doc.length;
    }
    return ret;
  }

  /**
   * Reads all eight fields; missing keys give empty strings or 0.
   */
  public static FileMeta constructFromJson(JSONObject json) {
    FileMeta ret = null;
    if (json != null) {
      ret = new FileMeta();
      ret.fileId = json.optString("fileId");
      ret.fileName = json.optString("fileName");
      ret.fileExt = json.optString("fileExt");
      ret.fileTime = json.optString("fileTime");
      ret.fileSize = json.optLong("fileSize");
      ret.fileDownloadUrl = json.optString("fileDownloadUrl");
      ret.autoOpen = json.optInt("autoOpen");
      ret.publicAccountId = json.optString("publicAccountId");
    }
    return ret;
  }

  /**
   * Writes only the five keys that construct copies, so passing the result to constructFromJson
   * yields empty fileDownloadUrl and publicAccountId and an autoOpen of 0.
   */
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("fileId", fileId);
    json.put("fileName", fileName);
    json.put("fileExt", fileExt);
    json.put("fileTime", fileTime);
    json.put("fileSize", fileSize);
    return json;
  }

  /**
   * Copies all eight fields into a new DocInfo, including the three that construct leaves out;
   * every other DocInfo field keeps its default.
   */
  public DocInfo toKdDocInfo() {
    DocInfo kdDocInfo = new DocInfo();
    kdDocInfo.fileID = fileId;
    kdDocInfo.fileName = fileName;
    kdDocInfo.fileExt = fileExt;
    kdDocInfo.time = fileTime;
    kdDocInfo.length = fileSize;
    kdDocInfo.fileDownloadUrl = fileDownloadUrl;
    kdDocInfo.autoOpen = autoOpen;
    kdDocInfo.publicAccountId = publicAccountId;
    return kdDocInfo;
  }
}
