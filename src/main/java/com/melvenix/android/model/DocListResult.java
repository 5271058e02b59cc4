/*
 * Parses one page of a document listing. Paging counters come from the top level; folders and
 * files come from the required "data" object and are flattened into one list of DirOrFile entries.
 * Folders come first, then files, each in array order. Malformed text becomes WeiboException,
 * while a missing "data" object surfaces as JSONException.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocListResult implements Serializable {

  private static final long serialVersionUID = 7874042672781570800L;

  /**
   * Each entry wraps either a DocBox or a DocInfo, never both, so readers must check which side is
   * non-null.
   */
  public List<DirOrFile> dirOrFiles = new ArrayList<DirOrFile>();
  public int pageSize;
  public int totalPage;
  public int pageIndex;
  public int totalCount;

  public DocListResult(final String jsonText) throws WeiboException, JSONException {
    JSONObject json;
    try {
      json = new JSONObject(jsonText);
    } catch (JSONException jsone) {
      throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
    }
    constructJson(json);
  }

  public DocListResult(final JSONObject json) throws WeiboException, JSONException {
    constructJson(json);
  }

  /**
   * A null json leaves the four counters at 0 and the list empty.
   */
  private void constructJson(final JSONObject json) throws WeiboException, JSONException {
    if (json != null) {
      this.pageSize = json.optInt("pageSize");
      this.totalPage = json.optInt("totalPage");
      this.pageIndex = json.optInt("pageIndex");
      this.totalCount = json.optInt("totalCount");
      // Unlike the opt calls above, getJSONObject throws JSONException when "data" is absent or
      // not an object; the counters are already set by then.
      JSONObject dataJsonObject = json.getJSONObject("data");
      // 文件夹 -> DocBox
      JSONArray boxJsonArray = dataJsonObject.optJSONArray("docBoxs");
      if (boxJsonArray != null) {
        if (dirOrFiles == null)
          dirOrFiles = new ArrayList<DirOrFile>();
        for (int i = 0; i < boxJsonArray.length(); i++) {
          // An element that is not an object passes null to DocBox, which yields a folder with
          // default fields rather than a skipped entry.
          DocBox info = new DocBox(boxJsonArray.optJSONObject(i));
          if (info != null) {
            DirOrFile temp = new DirOrFile(info, null);
            dirOrFiles.add(temp);
          }
        }
      }

      // 文件 -->DocInfo
      JSONArray infoJsonArray = dataJsonObject.optJSONArray("docInfos");
      if (infoJsonArray != null) {
        if (dirOrFiles == null)
          dirOrFiles = new ArrayList<DirOrFile>();
        for (int i = 0; i < infoJsonArray.length(); i++) {
          // Files are appended after all folders, so index order is all folders, then all files;
          // non-object elements become DocInfo objects with default fields.
          DocInfo info = new DocInfo(infoJsonArray.optJSONObject(i));
          if (info != null) {
            DirOrFile temp = new DirOrFile(null, info);
            dirOrFiles.add(temp);
          }
        }
      }
    }
  }
}
