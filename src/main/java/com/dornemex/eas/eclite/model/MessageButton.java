/*
 * Holds one button of an app-message list item. ChatMessage.parseNews creates each button from a
 * JSON object with parse and stores them in the item's buttons list. Getters and setters expose
 * the four string fields.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class MessageButton implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String title;
	private String event;
	private String url;
	private String appid;
	
	/**
	 * Each field comes from BaseResponse2.optString under the key of the same name.
	 */
	public static MessageButton parse(JSONObject json) throws Exception {
		MessageButton mb = new MessageButton();
		mb.title 	= BaseResponse2.optString(json, "title");
		mb.event 	= BaseResponse2.optString(json, "event");
		mb.url		= BaseResponse2.optString(json, "url");
		mb.appid	= BaseResponse2.optString(json, "appid");
	    // Always returns a new object; parse throws Exception, and since parseNews does not catch
	    // it, one bad button fails the whole news message.
	    return mb;
	}
	
	public String getAppid() {
		return appid;
	}
	public String getEvent() {
		return event;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
