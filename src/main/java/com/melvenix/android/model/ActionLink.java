/*
 * Holds seven string attributes of an action link, read from a JSON object and exposed through
 * getters and setters. Both parsing constructors end in constructJson. The String constructor
 * first turns a JSON syntax error into a WeiboException that carries the raw text.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLink implements Serializable {
  /**
   * Every field starts as an empty string, so a default-built instance, or one parsed from null
   * JSON, returns "" rather than null from its getters unless a setter stores null.
   */
  private String color = "";
  private String params = "";
  private String title = "";
  private String type = "";
  private String flag = "";
  private String actId = "";
  private String url = "";
  
  public ActionLink() {
  }

  public ActionLink(final JSONObject json) {
    constructJson(json);
  }

  public ActionLink(final String jsonText) throws WeiboException {
    JSONObject json;
    try {
      json = new JSONObject(jsonText);
    } catch (JSONException e) {
      // The message is the parser's message, then a colon, then the raw input; for example, input
      // "{a" gives "<parser message>:{a".
      throw new WeiboException(e.getMessage() + ":" + jsonText, e);
    }
    constructJson(json);
  }

  /**
   * A null json leaves all fields at their empty defaults, and optString turns each missing key
   * into an empty string.
   */
  private void constructJson(final JSONObject json) {
    if (json != null) {
      this.color = json.optString("color");
      this.params = json.optString("params");
      this.type = json.optString("type");
      this.title = json.optString("title");
      this.flag = json.optString("flag");
      this.actId = json.optString("actId");
      this.url = json.optString("url");
    }
  }

  public String getActId() {
    return actId;
  }

  public String getColor() {
    return color;
  }

  public String getFlag() {
    return flag;
  }

  public String getParams() {
    return params;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public void setActId(String actId) {
    this.actId = actId;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
