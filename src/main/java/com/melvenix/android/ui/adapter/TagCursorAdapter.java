/*
 * Binds tag records from a Cursor into list rows. Each row is decoded into a TagItem and shown
 * with an avatar, a title, an update time and one media layout chosen by media type: text, image,
 * or an app or file card. The notice and delete views each store their TagItem as their tag and
 * share the caller's click listener, so the listener can read the clicked item back from the view.
 * The adapter starts with no cursor.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class TagCursorAdapter extends CursorAdapter {
	private LayoutInflater mInflater;
	private View.OnClickListener clickListener;
	
	public TagCursorAdapter(Activity activity,View.OnClickListener clickListener) {
		super(activity, null, false);
		mInflater = LayoutInflater.from(activity);
		this.clickListener = clickListener;
	}

	/**
	 * Storing the item on the view lets the one shared listener tell which row's item was clicked.
	 */
	private void bindClickTag(View view,TagItem item){
		view.setTag(item);
		view.setOnClickListener(clickListener);
	}
	
	@Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Rows made by newView already have a holder; the null check covers any view that reaches
        // this method without one.
        ViewHolder it = (ViewHolder) view.getTag();
        if (it == null) {
            it = new ViewHolder(view);
            view.setTag(it);
        }
        TagItem t = TagItem.fromCursor(cursor);

        ImageLoaderUtils.displayCircle(context, t.headUrl, it.avatarView);
        it.titleView.setText(t.title);

        // The timestamp, formatted with seconds, goes through formatSmartDay. If the result equals
        // the localized "today" string, only the time of day is shown. An empty result shows the
        // placeholder text.
        String timeStr = DateTimeUtils.formatSmartDay(DateTimeUtils.formatTimestampWithSeconds(t.updateTime));
        if (TextUtils.isEmpty(timeStr)) {
            timeStr = "<未知>";
        } else {
            if (mContext.getString(R.string.today).equals(timeStr)) {
                timeStr = DateTimeUtils.formatTime(DateTimeUtils.formatTimestampWithSeconds(t.updateTime));
            }
        }
        it.timeView.setText(timeStr);
        
		// Types 1, 2 and 3 each make one of the three content views visible. Any other type hides
		// all three, although the default case still writes text into the hidden content view.
		if (t.media != null) {
			it.contentView.setVisibility(t.media.type == 1 ? View.VISIBLE : View.GONE);
			it.image.setVisibility(t.media.type == 2 ? View.VISIBLE : View.GONE);
			it.appView.setVisibility(t.media.type == 3 ? View.VISIBLE : View.GONE);
			switch (t.media.type) {
			case 3:
				it.appTitleView.setText(t.media.header);
				it.appDescriptionView.setText(t.media.text);
				it.appDescriptionView.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(t.media.icon)) {
					if(t.media.icon.startsWith("drawable://")) {
						ImageLoaderUtils.displayResource(context, Integer.parseInt(t.media.icon.substring("drawable://".length())), it.appIconView, R.drawable.mark_tip_link);
					} else if(!t.media.icon.startsWith("http")) {
						it.appIconView.setImageResource(ImageUtils.getFileImageRes(t.media.icon, false));
						String descriptionTxt = StringUtil.formatFileSize(t.media.text);
						if (!TextUtils.isEmpty(descriptionTxt))
						{
							it.appDescriptionView.setVisibility(View.VISIBLE);
							it.appDescriptionView.setText(descriptionTxt);
						}
						else
							it.appDescriptionView.setVisibility(View.GONE);
					}else {
						ImageLoaderUtils.display(context, t.media.icon, it.appIconView, R.drawable.mark_tip_link);
					}
				} else {
					// An empty icon is still passed to the loader, so the fallback drawable is
					// left to the loader to show.
					ImageLoaderUtils.display(context, t.media.icon, it.appIconView, R.drawable.mark_tip_link);
				}
				
				break;
			case 2:
				String imgUrl = t.media.imgUrl;
				if(imgUrl!=null){
					// Adds a width parameter: "a.jpg" becomes "a.jpg?w280" and "a.jpg?x=1" becomes
					// "a.jpg?x=1&w280". A null URL is passed to the loader unchanged.
					if (imgUrl.contains("?")) {
						imgUrl += "&w" + 280;
					} else {
						imgUrl += "?w" + 280;
					}
				}
				ImageLoaderUtils.display(context, imgUrl, it.image, R.drawable.common_img_place_pic);
				break;
			case 1:
			default:
				it.contentView.setText(t.media.text);
				break;
			}
			
		} else {
			it.contentView.setVisibility(View.GONE);
			it.image.setVisibility(View.GONE);
			it.appView.setVisibility(View.GONE);
		}
		it.ringView.setVisibility(t.hasRing()?View.VISIBLE:View.GONE);
		
		bindClickTag(it.noticeView,t);
		bindClickTag(it.deleteView,t);
	}
	
	@Override
	public Object getItem(int position) {
		// A negative position returns null instead of moving the cursor. Positions past the end
		// are not checked here.
		if (position < 0) {
			return null;
		} else {
			mCursor.moveToPosition(position);
			TagItem t = TagItem.fromCursor(mCursor);
			return t;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 仅复用 id 为 xtchating_item_msg_todo 的视图
		if (convertView == null
				|| convertView.getId() != R.id.xtchating_item_msg_todo) {
			// Passing null makes CursorAdapter build a fresh row through newView, so only a view
			// with that id is ever bound again as a tag row.
			convertView = super.getView(position, null, parent);
		} else {
			convertView = super.getView(position, convertView, parent);
		}
		return convertView;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.fag_tag_list_item, null);
		ViewHolder it = new ViewHolder(view);
		view.setTag(it);

		return view;
	}

	/**
	 * Looks up every child view once per row. bindView then works only through these fields.
	 */
	protected class ViewHolder {
		private ImageView avatarView;
		private TextView titleView;
		private TextView timeView;
		private TextView contentView;
		private ImageView ringView;
		private ImageView image;
		
		private View appView;
		private ImageView appIconView;
		private TextView appTitleView;
		private TextView appDescriptionView;
		
		private View noticeView;
		private View deleteView;
		
		public ViewHolder(View itemView) {
			avatarView = (ImageView) itemView.findViewById(R.id.tag_list_item_avatar);
			titleView = (TextView) itemView.findViewById(R.id.tag_list_item_tv_owner);
			timeView = (TextView) itemView.findViewById(R.id.tag_list_item_tv_time);
			contentView = (TextView) itemView.findViewById(R.id.tag_list_item_tv_content);
			ringView = (ImageView) itemView.findViewById(R.id.tag_list_item_iv_ring);
			image = (ImageView) itemView.findViewById(R.id.tag_list_item_image);
			
			appView = itemView.findViewById(R.id.tag_list_item_app_view);
			appIconView = (ImageView) itemView.findViewById(R.id.tag_list_item_app_icon);
			appTitleView = (TextView) itemView.findViewById(R.id.tag_list_item_app_title);
			appDescriptionView = (TextView) itemView.findViewById(R.id.tag_list_item_app_description);
			
			noticeView = itemView.findViewById(R.id.tag_notice);
			deleteView = itemView.findViewById(R.id.tag_delete);
		}
	}

}
