/*
 * Holds one activity entry, rebuilt by Gson from JSON text stored in a database row and written
 * back with toJson. Field names serve as the JSON keys, except the annotated openActivity. The
 * picture getters turn stored file ids into URLs under one base URL that is fixed when the class
 * loads.
 */
package com.zenleMex.checkin.attendance;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.melvenix.android.config.ServerConfig;

public class ActivityInfo2 {

	private String id;
	private String shareUrl;// 分享url地址
	private String title;// 标题
	private String content;// 内容
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	private String thumbnailId;
	private String bigPictureId;
	private String appId;

	private int priority;

	private String leftBtnText;
	private String rightBtnText;
	private String shareContent;
	private int position;

	@SerializedName("openActivity")
	private boolean openActivity;

	private String shareTitle;

	public static ActivityInfo2 fromCursor(Cursor c) {
		Gson gson = new Gson();
		// The cursor must already sit on a row that has a json column, because the whole object
		// comes from that one text value.
		String jsonStr = c.getString(c.getColumnIndex("json"));
		ActivityInfo2 item = gson.fromJson(jsonStr, ActivityInfo2.class);
		return item;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getContent() {
		return content;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}

	public String getLeftBtnText() {
		return leftBtnText;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public String toJson() {
		Gson g = new Gson();
		return g.toJson(this);
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getRightBtnText() {
		return rightBtnText;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Built once at class initialisation, so a later change to the server base URL is not
	 * reflected. Being static, Gson leaves it out of toJson output.
	 */
	private static final String fileBaseUrl = ServerConfig.getHttpBaseUrl() + "/microblog/filesvr/";

	public String getBigPictureUrl() {
		// Example: id abc yields the base URL plus abc?big. A null id is inserted as the text
		// null.
		return fileBaseUrl + bigPictureId + "?big";
	}

	public String getThumbnailUrl() {
		return fileBaseUrl + thumbnailId + "?big";
	}

	public String getAppId() {
		return appId;
	}

	public boolean isOpenActivity() {
		return openActivity;
	}

	public int getPriority() {
		return priority;
	}

	public String getShareTitle() {
		return shareTitle;
	}
}
