/*
 * Passes two loose objects, data and tag, between callers through a lazily created single
 * instance.
 */
package com.melvenix.android.util;

/**
 * 临时存储数据的地方。
 */
public class TempDataHolder {
	/**
	 * 要仿单例处理的
	 */
	private static TempDataHolder instance = null;

	private TempDataHolder() {
	}

	public static TempDataHolder getInstance() {
		if (instance == null)
			instance = new TempDataHolder();
		return instance;
	}

	private Object data;

	private Object tag;

	public void setData(Object data) {
		this.data = data;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getData() {
		return data;
	}

	public Object getTag() {
		return tag;
	}

	public void clearTag() {
		this.tag = null;
	}

	/**
	 * Clears only data; tag stays until clearTag is called.
	 */
	public void clear() {
		this.data = null;
	}

}
