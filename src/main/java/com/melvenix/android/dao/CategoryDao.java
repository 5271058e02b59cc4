/*
 * Abstract base for DAOs tied to one category string. Subclasses supply the item updates and
 * deletes, the bulk save, the trimming by count and a CursorLoader, and read the category from
 * mCategory.
 */
package com.melvenix.android.dao;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import java.util.List;

public abstract class CategoryDao<T> extends ProviderDao {

	protected String mCategory;

	/**
	 * This constructor leaves mCategory null, so getCategory returns null for DAOs built this way.
	 */
	public CategoryDao(Context context) {
		super(context);
	}
	
	public CategoryDao(Context context,String category) {
		super(context);
		this.mCategory = category;
	}
	/**
	 * @Description:保存数据
	 * @param t
	 * @return
	 */
	public abstract int updateItem(T t);
	/**
	 * @Description:保存数据
	 * @param t
	 * @return
	 */
	public abstract int deleteItem(T t);

	public abstract void saveAll(List<T> result);

	public abstract int deleteMore(int leastNum);

	public abstract int deleteAll();

	public abstract CursorLoader createCursorLoader();

	public String getCategory() {
		return mCategory;
	}
}
