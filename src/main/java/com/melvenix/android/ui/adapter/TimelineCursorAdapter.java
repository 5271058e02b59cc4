/*
 * Binds timeline Status rows from a Cursor. newView inflates a row and attaches a
 * TimelineItemBinder under tag_baseview. bindView decodes the Status, reuses that binder, and
 * gives it the attachment helper and the delete callback. Deletes go through
 * TimelineItemClickListener, which marks the status deleted through the DAO held here.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.moffice.b.OfficeService;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.model.Status;
import com.melvenix.android.ui.baseview.impl.TimelineItemBinder;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.TimelineActions.TimelineCallback;
import com.melvenix.client.R;

public class TimelineCursorAdapter extends CursorAdapter {
	public Activity mActivity;
	private boolean editable = false;
	CategoryDao<Status> daoCache = null;

	public OfficeService attachmentHelper;
	
	private LayoutInflater layoutInflater; 

	public void setAttachmentHelper(OfficeService attachmentHelper) {
		this.attachmentHelper = attachmentHelper;
	}

	public TimelineCursorAdapter(Activity activity, CategoryDao<Status> dao) {
		super(activity, null, false);
		mActivity = activity;
		daoCache = dao;
		layoutInflater=activity.getLayoutInflater();
	}

	@Override
	public void bindView(View view, final Context context, Cursor cursor) {
		// Measures how long Status.fromCursor takes and logs the time in milliseconds.
		long start = System.currentTimeMillis();
		final Status t = Status.fromCursor(cursor);
		long end = System.currentTimeMillis();
		Logger.logInfoWithTag("Time","耗时 ：" + (end - start));
		TimelineItemBinder itemView = (TimelineItemBinder) view.getTag(R.id.tag_baseview);
		// If a view has no binder, one is built with editable false. It is not stored in the
		// view's tag, and if the constructor throws, the exception is only printed.
		if (itemView == null) {
			Logger.logInfoWithTag("Time", "itemView == null");
			try {
				itemView = new TimelineItemBinder(mActivity, view, R.layout.fag_timeline_item, false, daoCache);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Logger.logInfoWithTag("BaseView", "itemView != null -> " + itemView.toString());
		}
		itemView.setWpsCallback(attachmentHelper);
		itemView.setDeleteCallback(itemClickListener);
		itemView.bindItem(t);
	}

	/**
	 * Built when the field is initialized, with this adapter, so the listener can reach daoCache.
	 */
	public TimelineCallback itemClickListener = new TimelineItemClickListener(this);

	/**
	 * Only rows created by later newView calls get the new value; existing rows keep their
	 * binders.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;

	}

	@Override
	public Object getItem(int position) {
		// Moves the shared cursor to the position and returns a new Status decoded from that row.
		mCursor.moveToPosition(position);
		return Status.fromCursor(mCursor);
	}

	 @Override
	 public View newView(Context context, Cursor cursor, ViewGroup parent) {
		 View view =layoutInflater.inflate(R.layout.fag_timeline_item,null); 
		 TimelineItemBinder itemBinder=new TimelineItemBinder(mActivity,view, 
				 R.layout.fag_timeline_item, editable, daoCache); 
		 // Set here as well, so a new row already has the helper before bindView runs.
		 itemBinder.setWpsCallback(attachmentHelper);
		 view.setTag(R.id.tag_baseview, itemBinder); 
		 return view; 
	 }
}
