/*
 * Generic list adapter that keeps items in a LinkedList and leaves filling each row to subclasses
 * through bindView. Every mutator changes the list while holding a private lock and then calls
 * notifyDataSetChanged outside it, so attached list views refresh after each replace, append,
 * removal or clear. setDataWithKeyword also stores a keyword that subclasses can read back through
 * getKeyword.
 */
package com.dornemex.eas.eclite.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected int layoutRes;
	protected List<T> dataList = new LinkedList<T>();
	private final Object mLock = new Object();

	private String keyword;

	public BaseListAdapter(Context context, int layoutRes) {
		this.context = context;
		this.layoutRes = layoutRes;
	}

	protected abstract void bindView(T dataItem, View itemView, int position);

	public List<T> getDataList() {
		return dataList;
	}

	public String getKeyword() {
		return keyword;
	}

	public void replaceData(List<T> dataList) {
		synchronized (mLock) {
			this.dataList.clear();
			this.dataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	public void appendData(List<T> dataList) {
		synchronized (mLock) {
			this.dataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	public void removeData(List<T> dataList) {
		synchronized (mLock) {
			// removeAll drops every element equal to any element of the argument, including
			// duplicates.
			this.dataList.removeAll(dataList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		// get on a LinkedList walks from the nearer end, so each lookup takes time proportional to
		// the distance from that end.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T dataItem = getItem(position);
		if (null == convertView) {
			// Rows are inflated with a null parent, and bindView runs on both new and recycled
			// views, so every row is rebound for its current item.
			convertView = LayoutInflater.from(context).inflate(layoutRes, null);
			bindView(dataItem, convertView, position);
		} else {
			bindView(dataItem, convertView, position);
		}
		return convertView;
	}

	public void setDataWithKeyword(List<T> dataList, String keyword) {
		synchronized (mLock) {
			this.keyword = keyword;
			this.dataList.clear();
			this.dataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	public void removeAll() {
		synchronized (mLock) {
			this.dataList.clear();
		}
		notifyDataSetChanged();
	}

	public void reset() {
		synchronized (mLock) {
			dataList.clear();
		}
		notifyDataSetChanged();
	}
}
