/*
 * Parses a page of chat sessions with a success flag, a total and an error text. Each element of
 * "items" becomes a ChatSession through its JSONObject constructor.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedResult implements Serializable {

  private boolean success;
  private int total = 0;
  private String error;
  /**
   * total is taken as sent and is not checked against the size of this list.
   */
  private List<ChatSession> items;

  public PagedResult() {
  }

  public PagedResult(final JSONObject json) throws WeiboException {
    constructJson(json);
  }

  public PagedResult(final String jsonText) throws WeiboException {
    JSONObject json;
    try {
      json = new JSONObject(jsonText);
    } catch (JSONException jsone) {
      throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
    }
    constructJson(json);
  }

  /**
   * A null json leaves items null and success false; otherwise items becomes a fresh list, even
   * when "items" is missing or empty.
   */
  private void constructJson(final JSONObject json) throws WeiboException {
    if (json != null) {
      this.success = json.optBoolean("success");
      this.total = json.optInt("total");
      this.error = json.optString("error");
      this.items = new ArrayList<ChatSession>();
      JSONArray itemsArray = json.optJSONArray("items");
      if (itemsArray != null && itemsArray.length() > 0) {
        for (int i = 0; i < itemsArray.length(); i++) {
          // A non-object element passes null to ChatSession and yields a session with default
          // fields. ChatSession swallows its own parse errors, so one bad entry does not stop the
          // page.
          items.add(new ChatSession(itemsArray.optJSONObject(i)));
        }
      }
    }
  }

  public String getError() {
    return error;
  }

  public List<ChatSession> getItems() {
    return items;
  }

  public int getTotal() {
    return total;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setItems(List<ChatSession> items) {
    this.items = items;
  }

}
