/*
 * Binds a forwarded message feed item into a MessageExtraHolder. It shows the sender's text, the
 * forwarded text and a source label, plus at most one picture. That picture is the message's own
 * if present, otherwise the forwarded one. Tapping the picture goes through
 * OriginalImageClickListener or ForwardedImageClickListener back into openOriginalImage, which
 * opens a full-screen viewer. setUseThumbnail picks between thumbnail and middle-size URLs and
 * takes effect on the next bindView.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.AppFeed;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import ru.truba.touchgallery.model.PictureInfo;

/**
 * 用于显示转发Message的ItemView
 */
public class ForwardMessageItemView extends BaseView<AppFeed, MessageExtraHolder> {
	
	/**
	 * When true the list loads thumbnail URLs; when false it loads the middle-size URL, which is
	 * also the field tested for presence.
	 */
	private boolean useThumbnail = true;

	public ForwardMessageItemView(Context context, View view, int layout) {
		super(context, view, layout);
	}

	/**
	 * 打开原始图片
	 * @param url
	 */
	final void openOriginalImage(String url) {
		// A null URL does nothing. Otherwise the viewer gets a one-item list holding only the
		// original URL, opened at position 0.
		if (url != null) {
			Intent intent = new Intent();
			intent.setClass(context, MultiImagesFrameActivity.class);
			intent.putExtra("click_positon", 0);
			ArrayList<PictureInfo> data = new ArrayList<PictureInfo>();
			PictureInfo pic = new PictureInfo();
			pic.original_pic = url;
			data.add(pic);
			intent.putExtra("pictures", data);
			context.startActivity(intent);
		}
	}
	
	public View bindView(AppFeed message) {
		// Without properties the whole row is hidden and nothing else is bound.
		if (message.properties != null) {

			/* 显示内容 */
			String content = message.properties.senderName + ": "
					+ message.properties.content;
			holder.viewHolder.contentView.setText(content);

			/* 显示转发内容 */
			boolean hasForwardedContent = !CommonUtils
					.isEmptyOrNull(message.properties.forwardedContent);
			// The forwarded text and its separator share one visibility, so both disappear
			// together when there is no forwarded content.
			int forwardedContentVisibility = hasForwardedContent ? View.VISIBLE
					: View.GONE;
			holder.viewHolder.forwardedContentView
					.setVisibility(forwardedContentVisibility);
			holder.viewHolder.separatorView
					.setVisibility(forwardedContentVisibility);
			if(message.properties != null && message.properties.site.equalsIgnoreCase("SINA")) {
				holder.viewHolder.fromView.setVisibility(View.VISIBLE);
				holder.viewHolder.fromView.setText(R.string.come_from_sina_weibo);
			} else {
				holder.viewHolder.fromView.setVisibility(View.GONE);
			}
			// The forwarded text is set even when its view is hidden, giving for example "Bob:
			// hello".
			String forwardedcontent = message.properties.forwardedSenderName
					+ ": " + message.properties.forwardedContent;
			holder.viewHolder.forwardedContentView.setText(forwardedcontent);

			/* 显示缩略图 */
			// 检查消息本身是否带图片
			if (!CommonUtils.isEmptyOrNull(message.properties.middle)) {
				// The message's own picture takes precedence: a forwarded picture is used only
				// when the message's own middle URL is empty or null.
				holder.viewHolder.imageView.setVisibility(View.VISIBLE);
				//如果应用加载缩略图，那么加载缩略图
				if (useThumbnail) {
					ImageLoaderUtils.displaySized(context, message.properties.thumbnail, holder.viewHolder.imageView,
							R.drawable.image_default_pic, R.drawable.common_img_forpic_normal);
				} else {
					ImageLoaderUtils.displaySized(context, message.properties.middle, holder.viewHolder.imageView,
							R.drawable.image_default_pic, R.drawable.common_img_forpic_normal);
				}
				
				// A new listener is built per bind so it captures this message, not an earlier one
				// bound to the same recycled row.
				holder.viewHolder.imageView.setOnClickListener(new OriginalImageClickListener(this, message));
			}
			// 检查是否转发带图片的消息
			else if (!CommonUtils
					.isEmptyOrNull(message.properties.forwardedMiddle)) {
				holder.viewHolder.imageView.setVisibility(View.VISIBLE);
				//如果应用加载缩略图，那么加载缩略图
				if (useThumbnail) {
					ImageLoaderUtils.displaySized(context, message.properties.forwardedThumbnail, holder.viewHolder.imageView,
							R.drawable.image_default_pic, R.drawable.common_img_forpic_normal);
				} else {
					ImageLoaderUtils.displaySized(context, message.properties.forwardedMiddle, holder.viewHolder.imageView,
							R.drawable.image_default_pic, R.drawable.common_img_forpic_normal);
				}
				holder.viewHolder.imageView.setOnClickListener(new ForwardedImageClickListener(this, message));
				
			} else {
				// With no picture the image view is hidden; its previous click listener stays
				// attached.
				holder.viewHolder.imageView.setVisibility(View.GONE);
			}
		} else {
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setUseThumbnail(boolean useThumbnail) {
		this.useThumbnail = useThumbnail;
	}

	@Override
	public void initViews(View convertView) {
		// bindView reads every view through holder.viewHolder, so this holder must be created
		// before binding.
		holder.viewHolder = new MessageExtraHolder(convertView);
	}


}
