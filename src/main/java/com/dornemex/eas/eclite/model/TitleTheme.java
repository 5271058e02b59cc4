/*
 * Serializable holder for a title theme's name, url and two color strings. Each value is read and
 * written only through its plain getter and setter, with no conversion or validation.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;

public class TitleTheme implements Serializable{
	private String name;
	private String url;
	private String titleBgColor;
	private String titlePbColor;
	public String getName() {
		return name;
	}
	public String getTitleBgColor() {
		return titleBgColor;
	}
	public String getTitlePbColor() {
		return titlePbColor;
	}
	public String getUrl() {
		return url;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitleBgColor(String titleBgColor) {
		this.titleBgColor = titleBgColor;
	}
	public void setTitlePbColor(String titlePbColor) {
		this.titlePbColor = titlePbColor;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
