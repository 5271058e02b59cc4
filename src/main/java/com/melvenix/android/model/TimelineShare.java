/*
 * Holds four string fields describing a share; the no-arg constructor leaves them null and the
 * JSON constructor fills them.
 */
package com.melvenix.android.model;

import org.json.JSONObject;

public class TimelineShare {

  public String url = null;
  public String timeline = null;
  public String title = null;
  public String description = null;

  public TimelineShare() {

  }

  /**
   * json must be non-null because it is used directly; missing keys replace the null defaults with
   * empty strings.
   */
  public TimelineShare(JSONObject json) {
    this.url = json.optString("url");
    this.timeline = json.optString("timeline");
    this.title = json.optString("title");
    this.description = json.optString("description");
  }

}
