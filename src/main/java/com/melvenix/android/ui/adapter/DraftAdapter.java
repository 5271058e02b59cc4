/*
 * Shows saved Draft objects in status_draft_item rows. Each row has a title chosen by draft mode,
 * an optional group line, an attachment icon beside the time, and the content text. Only the
 * inflated view is reused; since no holder is cached, the views are looked up again on every bind.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenix.android.model.Draft;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DraftAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * A single java.sql.Date is shared by all rows. Each bind resets its time before formatting,
	 * so no row reads a value left by an earlier one.
	 */
	private Date lastDate = new Date(0);
	private ArrayList<Draft> drafts;
	
	
	public DraftAdapter(Context context,ArrayList<Draft> drafts) {
		this.mContext = context;
		setDrafts(drafts);
	}
	@Override
	public int getCount() {
		return drafts.size();
	}

	@Override
	public Object getItem(int position) {
		return drafts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.status_draft_item, null);
		}
		Draft draft = drafts.get(position);
		TextView titleView = (TextView) convertView.findViewById(R.id.status_draft_item_title); 
		TextView timeView =(TextView)convertView.findViewById(R.id.status_draft_item_time);
		TextView contentView = (TextView)convertView.findViewById(R.id.status_draft_item_content);
		TextView fromGroupView =(TextView)convertView.findViewById(R.id.status_draft_item_comefrom);
		// Modes 0 and 3 share the same title string; any other mode leaves the title text as it
		// was.
		switch (draft.getMode()) {
		case 0:
			titleView.setText(R.string.footer_menu_weibo);
			break;
		case 1:
			titleView.setText(R.string.inbox_type_comment);
			break;
		case 2:
			titleView.setText(R.string.forward);
			break;
		case 3:
			titleView.setText(R.string.footer_menu_weibo);
			break;
		default:
			break;
		}
		if (CommonUtils.isEmptyOrNull(draft.getGroupID())) {
			fromGroupView.setVisibility(View.GONE);
		}else{
			fromGroupView.setVisibility(View.VISIBLE);
			fromGroupView.setText(fromGroupView.getResources().getString(R.string.from_group) + draft.getGroupName());
		}
		// Photo attachments take precedence over video, so a draft with both shows the picture
		// icon. With neither, the drawable is cleared so a recycled row loses its old icon.
		if (null != draft.getPhotoAttachments() && draft.getPhotoAttachments().size() >0) {
			timeView.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.user_img_pic_normal)
					, null, null, null);
		}else if(null != draft.getVideoAttachments() && draft.getVideoAttachments().size() >0){
			timeView.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.user_img_video_normal)
					, null, null, null);
		}else{
			timeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		this.lastDate.setTime(draft.getCreateAt());
		// formatChatTime returns the date pattern for the creation time, and the shared date is
		// then formatted with that pattern.
		timeView.setText(new SimpleDateFormat(CommonUtils.formatChatTime(this.lastDate.getTime())).format(this.lastDate));
		contentView.setText(draft.getContent());
		
		return convertView;
	}
	public void setDrafts(ArrayList<Draft> drafts) {
		this.drafts = drafts;
	}
}
