/*
 * Fills one timeline post view from a Status. bindView builds the content text, then shows or
 * hides each optional block from the post's data and the mode flags: group name, forwarded post,
 * connector card, task card, images, attachments, vote icon, location and footer. detailMode and
 * hideGroupName come from the constructor. listMode, commentMode and inBottomList are set through
 * setters before bindView, and together these flags choose the text prefix, font, image layout and
 * footer. A forwarded post is drawn by a nested TimelineItemView in detail mode, built on first
 * need and rebound on later calls.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.PictureInfo;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.ui.activity.DownloadAttachmentActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.PlayVideoActivity;
import com.melvenix.android.ui.activity.StatusMapActivity;
import com.melvenix.android.ui.activity.VoteDetailActivity;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class TimelineItemView extends BaseView<Status, TimelineItemHolder> {

	/**
	 * Nested view for a forwarded post, built on the first bind that has one and reused
	 * afterwards; retweetItemView keeps the view its bindView returned.
	 */
	private TimelineItemView retweetView;
	private View retweetItemView;
	/**
	 * Created on the first bind that shows attachments and reused by later binds, which only pass
	 * in the new attachment list.
	 */
	private AttachmentsItem attachmentsView;

	// WPS回调
	cn.norvavio.moffice.b.OfficeService wpsCallback;

	// View属性:是否使用在详情中
	private boolean detailMode = false;
	// 某些情况下，不需要显示群名称
	private boolean hideGroupName = false;
	// 用作列表项View，还是用作详情中的View
	private boolean listMode = true;
	// 此View是不是在列表底部的评论中
	private boolean inBottomList = false;
	// 是否用作评论
	private boolean commentMode = false;

	/**
	 * bindView attaches long-press listeners only when this is non-null, and LongPressListener
	 * invokes it, so it must be set before bindView.
	 */
	LongPressCallback longPressCallback = null;

	/**
	 * Handed on to the nested retweet view, the footer and the status detail navigation.
	 */
	CategoryDao<Status> timelineDao = null;

	Context mContext = null;

	public interface LongPressCallback {
		void onLongPress();
	}

	/**
	 * listMode, commentMode and inBottomList start as true, false and false and are changed only
	 * through their setters.
	 */
	public TimelineItemView(Context cxt, View csview, int layoutRes,
			boolean detailMode, boolean hideGroupName,
			CategoryDao<Status> timelineDao) {
		super(cxt, csview, layoutRes);
		this.mContext = cxt;
		this.detailMode = detailMode;
		this.hideGroupName = hideGroupName;
		this.timelineDao = timelineDao;
	}

	/**
	 * A video post opens the player when the file is already on disk and the download screen
	 * otherwise; any other post with pictures opens the gallery at position. The local path is
	 * attachmentDir plus fileId plus .mp4, so a fileId of abc gives attachmentDir + "abc.mp4"; a
	 * null fileId uses the bare file name instead. A post with neither a video nor pictures starts
	 * nothing.
	 */
	void showAttachment(Status timelineItem, int position) {
		Intent intent = new Intent();
		//视频附件
		if (isVideoPost(timelineItem)) {
			String filePath = FileUtil.attachmentDir;
			if (timelineItem.attachment.get(0).getFileId() == null) {
				filePath = timelineItem.attachment.get(0).getFileName();
			} else {
				filePath += timelineItem.attachment.get(0).getFileId() + ".mp4";
			}
			Logger.logInfoWithTag("filePath", filePath);
			if (!new FileUtil().fileExists(filePath)) {
				intent.putExtra("attachment", (Serializable) timelineItem.attachment.get(position));
				intent.putExtra("timeline_id", timelineItem.id);
				intent.setClass(context, DownloadAttachmentActivity.class);
				context.startActivity(intent);
			} else {
				intent.putExtra("source", filePath);
				intent.setClass(context, PlayVideoActivity.class);
				context.startActivity(intent);
			}
		} else if (timelineItem.pictures != null
				&& timelineItem.pictures.size() > 0) {
			intent.setClass(context, MultiImagesFrameActivity.class);
			intent.putExtra("click_positon", position);
			intent.putExtra("pictures", timelineItem.pictures);
			context.startActivity(intent);
		}
	}

	/**
	 * aboutText is passed as the vote id under UiLabels.VOTE_ID_KEY.
	 */
	void openVoteDetail(String aboutText, UserInfo from) {
		Intent intent = new Intent();
		intent.setClass(context, VoteDetailActivity.class);
		intent.putExtra(UiLabels.VOTE_ID_KEY, aboutText);
		context.startActivity(intent);
	}

	/**
	 * 界面轨迹查看位置
	 */
	final void openMap(double Lat, double Lng, String home) {
		// The address text goes in under two keys, and the coordinates go in as mLat and mLon.
		Intent intent = new Intent(context, StatusMapActivity.class);
		intent.putExtra("address", home);
		intent.putExtra("addresss", home);
		intent.putExtra("mLat", Lat);
		intent.putExtra("mLon", Lng);
		context.startActivity(intent);
	}

	/**
	 * Only the vote flag yields an icon; the freshman and bulletin flags do not change the result.
	 * Every other case returns -1, which bindView reads as hiding the about row.
	 */
	private int getVoteIconRes(boolean bIsVote, boolean bIsFreshman,
			boolean bIsBulletin) {
		if (bIsVote) {
			return R.drawable.selector_status_btn_voteicon;
		}
		return -1;
	}

	/**
	 * A video post has exactly one attachment whose lowercased file name contains .mp4, a
	 * non-empty thumbnail_pic and exactly one picture; a null status gives false. For example,
	 * "clip.MP4" matches because the name is lowercased before the search, and the search matches
	 * .mp4 anywhere in the name, not only at the end.
	 */
	private boolean isVideoPost(Status timelineItem) {
		return timelineItem != null ? timelineItem.attachmentCount == 1
				&& !timelineItem.thumbnail_pic.equals("")
				&& timelineItem.attachment.get(0).getFileName().toLowerCase().lastIndexOf(".mp4")!=-1
				&& timelineItem.pictures.size()==1 : false;
	}

	/**
	 * Stored here and given to the nested retweet view when that view is first created.
	 */
	public void setWpsCallback(cn.norvavio.moffice.b.OfficeService wpsCallback) {
		this.wpsCallback = wpsCallback;
	}

	public void setLongPressCallback(LongPressCallback longPressCallback) {
		this.longPressCallback = longPressCallback;
	}

	public void setInBottomList(boolean inBottomList) {
		this.inBottomList = inBottomList;
	}

	/**
	 * The nested retweet view receives this value only when it is first created, so later changes
	 * do not reach it.
	 */
	public void setListMode(boolean listMode) {
		this.listMode = listMode;
	}

	public void setCommentMode(boolean commentMode) {
		this.commentMode = commentMode;
	}

	/**
	 * Rebinds every block on each call; most blocks set their visibility in both branches because
	 * a reused holder may still show the previous status.
	 */
	public View bindView(final Status status) {
		if (longPressCallback != null) {
			convertView.setOnLongClickListener(new LongPressListener(this));
		}
		// The group name shows only for a plain list item that has a group id and is not told to
		// hide it; detail and non-list views always hide it.
		if (listMode && !detailMode) {
			if (!StringUtils3.isEmpty(status.getGroupId()) && !hideGroupName) {
				holder.viewHolder.groupText.setVisibility(View.VISIBLE);
				holder.viewHolder.groupText.setText(status.groupName);
			} else {
				holder.viewHolder.groupText.setVisibility(View.GONE);
			}

		} else {
			holder.viewHolder.groupText.setVisibility(View.GONE);
		}

		// Post types come from msgExtra.type, compared without case, and a null msgExtra makes
		// every type flag false.
		boolean ifIsPraise = status.msgExtra != null
				&& "praise".equalsIgnoreCase(status.msgExtra.type);

		boolean ifIsBulletin = status.msgExtra != null
				&& "bulletin".equalsIgnoreCase(status.msgExtra.type);
		boolean ifIsTask=status.msgExtra != null
				&& "TaskNew".equalsIgnoreCase(status.msgExtra.type);
			
		StringBuilder contentText = new StringBuilder();
		Logger.logInfoWithTag("TimelineItem",
				"ifInTimelineBodyBottomListComment == " + inBottomList);
		// 评论且在底部列表中
		if (commentMode && inBottomList) {
			// In a comment inside the bottom list, the reply prefix comes first; an empty reply-to
			// name adds nothing.
			String replyToScreenName = !StringUtils3.isEmpty(status.inReplyToScreenName) ? context
					.getString(R.string.timeline_body_comment_replyto,
							status.inReplyToScreenName) : "";
			contentText.append(replyToScreenName);
		}
		// 详情中发言人加冒号
		if (detailMode) {
			String creatorNick = "";
			String myId = UserPrefs.getUser().id;
			String sendName = status.getUser().getScreenName();
			// The author shows as the "me" string when their id equals the logged-in user's id,
			// and by screen name otherwise.
			if (status.getUser().id.equals(myId)) {
				creatorNick = this.getStringRes(context, R.string.me);
			} else {
				creatorNick = status.getUser().getScreenName();
			}

			// A blank name or the literal text "null" adds no prefix, so no colon appears before
			// the body.
			if (!StringUtil.isBlank(creatorNick)
					&& !creatorNick.equalsIgnoreCase("null")) {
				contentText.append(creatorNick+":");
			}

		}

		// 文本内容
		if(ifIsTask){
			// Task posts use the task text instead of the body. Praise posts put the praise label
			// and extra title before the body on its own line (CRLF), and bulletins put their
			// title in 【】 when properties exist.
			contentText.append(status.getTaskText());
		}
		else if (ifIsPraise) {
			contentText
					.append(this.getStringRes(context, R.string.praise))
					.append(status.msgExtra.title).append("\r\n");
			contentText.append(status.getText());
		} else if (ifIsBulletin) {
			if (status.msgExtra.properties != null) {
				contentText
						.append("【" + status.msgExtra.properties.title + "】")
						.append(status.getText());
			} else {
				contentText.append(status.getText());
			}
		} else {
			contentText.append(status.getText());
		}

		// 评论附加内容
		if (commentMode) {
			// For example, 3 pictures and 2 non-video attachments produce the picture-count text
			// followed by the attachment-count text.
			String addString = "";
			// 有图片
			if (status.pictures != null && status.pictures.size() > 0) {
				addString += context.getString(
						R.string.timeline_body_comment_pic_count,
						status.pictures.size());
			}
			// 有附件
			if (status.attachmentCount > 0) {
				// For a single .mp4 attachment with a thumbnail, the video label replaces any
				// picture-count text built above instead of being appended.
				if (status.attachmentCount == 1
						&& !status.thumbnail_pic.equals("")
						&& status.attachment.get(0).getFileName()
								.toLowerCase().lastIndexOf(".mp4")!=-1) {
					addString = context.getString(
							R.string.timeline_body_comment_video_count,
							status.attachmentCount);
				} else {
					addString += context.getString(
							R.string.timeline_body_comment_attach_count,
							status.attachmentCount);
				}
			}

			contentText.append(addString);
		}

		// 表情解析
		final SpannableString spannableString = EmojiHelper
				.convertToEmojiSpannable(context, contentText.toString(),
						"\\[\\S*?\\]");
		// The pattern \[\S*?\] matches the shortest bracketed run with no whitespace, which
		// EmojiHelper turns into spans before the text is set along with the group id and name.
		holder.viewHolder.contentText.setText(spannableString, status.groupId,
				status.groupName);
		// expanded is cleared on every bind so the listener added here measures the new text;
		// without this, a reused holder would keep the previous measurement and expand-label
		// state.
		if (listMode) {
			ViewTreeObserver vto = holder.viewHolder.contentText
					.getViewTreeObserver();
			holder.viewHolder.expanded = false;

			vto.addOnPreDrawListener(new LineLimitPreDrawListener(this));
		}

		// getDimension returns pixels, which is why the size is set with COMPLEX_UNIT_PX. Detail
		// views use the 14pt size with the secondary color; all others use 16pt with the primary
		// color.
		if (detailMode) {
			((TimelineItemHolder) holder.viewHolder).contentText.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, context.getResources()
							.getDimension(R.dimen.common_font_pt_14));
			((TimelineItemHolder) holder.viewHolder).contentText
					.setTextColor(context.getResources().getColor(
							R.color.common_textcolor_secondary));
		} else {
			((TimelineItemHolder) holder.viewHolder).contentText.setTextSize(
					TypedValue.COMPLEX_UNIT_PX, context.getResources()
							.getDimension(R.dimen.common_font_pt_16));
			((TimelineItemHolder) holder.viewHolder).contentText
					.setTextColor(context.getResources().getColor(
							R.color.common_textcolor_primary));
		}

		// 转发消息
		View childView = ((TimelineItemHolder) holder.viewHolder).childLayout
				.getChildAt(0);
		// Forwarded posts show only outside comment mode. The nested view runs in detail mode, so
		// it prefixes the author and uses the smaller font.
		if (status.retweeted_status != null && !commentMode) {
			((TimelineItemHolder) holder.viewHolder).childLayout
					.setVisibility(View.VISIBLE);
			if (retweetView == null) {
				retweetView = new TimelineItemView(context, childView,
						R.layout.fag_timeline_item_details, true,
						hideGroupName, timelineDao);
				retweetView.setListMode(listMode);
				retweetView.setWpsCallback(wpsCallback);
			}
			retweetItemView = retweetView.bindView(status.retweeted_status);
			retweetItemView
					.setBackgroundResource(R.drawable.status_text_foward_normal);

			// setPadding takes raw pixels, so this inset does not scale with screen density.
			retweetItemView.setPadding(15, 20, 15, 20);

			// Outside list mode, the forwarded block is enabled and opens its own detail on click;
			// in list mode it is disabled and gets no listeners here.
			if (!listMode) {
				retweetItemView.setEnabled(true);
				retweetItemView.setOnClickListener(new RetweetClickListener(
						this, status));
				if (longPressCallback != null) {
					retweetItemView.setOnLongClickListener(new BodyLongClickListener(this));
				}
			} else {
				retweetItemView.setEnabled(false);
			}

			// Adding the view only when childLayout had no first child keeps a rebind from
			// stacking a second copy of the retweet view.
			if (childView == null) {
				((TimelineItemHolder) holder.viewHolder).childLayout
						.addView(retweetItemView);
			}
		} else {
			((TimelineItemHolder) holder.viewHolder).childLayout
					.setVisibility(View.GONE);
		}

		// 如果是连接号类型，则展示
		boolean ifIsConnector = status.msgExtra != null
				&& "connector".equalsIgnoreCase(status.msgExtra.type) ? true
				: false;
		// A new ForwardMessageItemView is built on every bind, and it uses thumbnails only in list
		// mode.
		if (ifIsConnector) {
			((TimelineItemHolder) holder.viewHolder).extraLayout
					.setVisibility(View.VISIBLE);
			ForwardMessageItemView extraItem = new ForwardMessageItemView(
					context,
					((TimelineItemHolder) holder.viewHolder).extraLayout,
					R.layout.fag_timeline_item_extra);
			extraItem.setUseThumbnail(listMode);
			extraItem.bindView(status.msgExtra);
		} else {
			((TimelineItemHolder) holder.viewHolder).extraLayout
					.setVisibility(View.GONE);
		}

		// 微作业
		if (ifIsTask) {
			((TimelineItemHolder) holder.viewHolder).taskLayout
					.setVisibility(View.VISIBLE);
			// The task block likewise gets a fresh binder on every bind.
			final TaskTimelineBinder taskBinder = new TaskTimelineBinder(
					context, ((TimelineItemHolder) holder.viewHolder).taskLayout,
					R.layout.fag_timeline_item_task);
			taskBinder.bindItem(status);
		}
		else{
			((TimelineItemHolder) holder.viewHolder).taskLayout.setVisibility(View.GONE);
		}
		// 附件
		String videoSize = null;
		boolean hasVideo = false;
		// hasVideo and videoSize are copied onto each picture entry built below, and hasVideo also
		// keeps the attachment block hidden.
		if (isVideoPost(status)) {
			videoSize = StringUtils3.formatSize(status.attachment.get(0).getFileSize());
			hasVideo = true;
		}
		// 图片列表控件
		if (status.pictures != null && status.pictures.size() != 0) {
			((TimelineItemHolder) holder.viewHolder).multiImages.setVisibility(View.VISIBLE);
			// Outside list mode the image grid is centred horizontally; its layout params must be
			// LinearLayout params, or the cast fails.
			if (!listMode) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((TimelineItemHolder) holder.viewHolder).multiImages
						.getLayoutParams();
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				((TimelineItemHolder) holder.viewHolder).multiImages.setLayoutParams(lp);
			}

			ArrayList<PictureInfo> picList = null;
			// Each picture from the gallery library's model is copied into the app's own
			// PictureInfo so that the video fields can be set on it.
			for (ru.truba.touchgallery.model.PictureInfo pictureInfo : status.pictures) {
				if (picList == null) {
					picList = new ArrayList<PictureInfo>();
				}
				PictureInfo pictureInfo1 = new PictureInfo(pictureInfo);
				pictureInfo1.hasVideo = hasVideo;
				pictureInfo1.videoSize = videoSize;
				picList.add(pictureInfo1);
			}

			if (picList != null && picList.size() > 0) {
				((TimelineItemHolder) holder.viewHolder).multiImages.setVisibility(View.VISIBLE);
				((TimelineItemHolder) holder.viewHolder).multiImages
						.setOnItemClickListener(new ImageClickListener(this,
								status));
				// With one picture, list and comment views use showSingleImage and a detail view
				// shows it at wrap_content size; with two or more, comments use showCommentImages
				// and all others use showImages.
				if (picList.size() == 1) {
					if(listMode || commentMode){
						((TimelineItemHolder) holder.viewHolder).multiImages
							.showSingleImage(picList);
					}else{
						((TimelineItemHolder) holder.viewHolder).multiImages
							.showSingleImageSized(picList,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					}
				} else { // 2张及以上
					if(commentMode){
						((TimelineItemHolder) holder.viewHolder).multiImages
							.showCommentImages(picList);
					}else{
						((TimelineItemHolder) holder.viewHolder).multiImages
								.showImages(picList);
					}
				}
			} else {
				((TimelineItemHolder) holder.viewHolder).multiImages.setVisibility(View.GONE);
			}
		} else {
			((TimelineItemHolder) holder.viewHolder).multiImages.setVisibility(View.GONE);
		}

		// 附件
		if (status.attachment != null && status.attachment.size() != 0
				&& hasVideo==false) {
			((TimelineItemHolder) holder.viewHolder).attachLayout
					.setVisibility(View.VISIBLE);
			// Attachments show only when there is no video post, because a video post displays its
			// single attachment through the picture preview instead.
			if (attachmentsView == null) {
				attachmentsView = new AttachmentsItem(context,
						((TimelineItemHolder) holder.viewHolder).attachLayout,
						R.layout.fag_timeline_item_attachs,
						new LightAppOpenListener(this, status));
			}
			attachmentsView.bindAttachments(status.attachment);
		} else {
			((TimelineItemHolder) holder.viewHolder).attachLayout.setVisibility(View.GONE);
		}

		// Only a vote post gets an icon here, because getVoteIconRes ignores the freshman and
		// bulletin flags.
		int iconResid = getVoteIconRes((status.msgExtra != null && "vote"
				.equalsIgnoreCase(status.msgExtra.type)),
				(status.msgExtra != null && "freshman"
						.equalsIgnoreCase(status.msgExtra.type)),
				(status.msgExtra != null && "bulletin"
						.equalsIgnoreCase(status.msgExtra.type)));
		// -1 hides the about row and icon. With an icon, the vote case makes it clickable through
		// OperatorClickListener, and any other icon hides the about text and leaves the icon
		// unclickable.
		if (iconResid == -1) {
			((TimelineItemHolder) holder.viewHolder).aboutLayout
					.setVisibility(View.GONE);
			((TimelineItemHolder) holder.viewHolder).aboutIcon
					.setVisibility(View.GONE);
		} else {
			((TimelineItemHolder) holder.viewHolder).aboutLayout
					.setVisibility(View.VISIBLE);
			((TimelineItemHolder) holder.viewHolder).aboutIcon
					.setVisibility(View.VISIBLE);
			((TimelineItemHolder) holder.viewHolder).aboutText
					.setVisibility(View.VISIBLE);

			((TimelineItemHolder) holder.viewHolder).aboutIcon
					.setBackgroundResource(iconResid);
			// 投票
			if(iconResid==R.drawable.selector_status_btn_voteicon){
				((TimelineItemHolder) holder.viewHolder).aboutIcon.setClickable(true);
				((TimelineItemHolder) holder.viewHolder).aboutIcon
				.setOnClickListener(new OperatorClickListener(this, status));
			}
			else{
				((TimelineItemHolder) holder.viewHolder).aboutText.setVisibility(View.GONE);
				((TimelineItemHolder) holder.viewHolder).aboutIcon.setClickable(false);
			}
		}

		// 位置信息
		if (StringUtils2.isNotEmpty(status.featureName)) {
			((TimelineItemHolder) holder.viewHolder).locationLayout.setVisibility(View.VISIBLE);
			((TimelineItemHolder) holder.viewHolder).addressText.setText(status
					.featureName);
			((TimelineItemHolder) holder.viewHolder).locationLayout
					.setOnClickListener(new LocationClickListener(this, status));
			// Non-list views load a map image built from the coordinates into mapIcon, with a
			// placeholder drawable, and give it the same LocationClickListener as the row; list
			// views hide the map image.
			if (!listMode) {
				String mapUrl = CommonUtils.buildMapUrl(status.latitude,
						status.longitude);
				ImageLoaderUtils.displayWithListenerSingle(context, mapUrl,
						((TimelineItemHolder) holder.viewHolder).mapIcon,
						R.drawable.dm_img_forlocation_normal,
						new ImageLoadListener(this));
				((TimelineItemHolder) holder.viewHolder).mapIcon
						.setOnClickListener(new LocationClickListener(this,
								status));
			} else {
				((TimelineItemHolder) holder.viewHolder).mapIcon.setVisibility(View.GONE);
			}
		} else {
			((TimelineItemHolder) holder.viewHolder).mapIcon
					.setVisibility(View.GONE);
			((TimelineItemHolder) holder.viewHolder).locationLayout
					.setVisibility(View.GONE);
			((TimelineItemHolder) holder.viewHolder).addressText.setText(null);
		}

		// Footer
		if (listMode || commentMode) {
			((TimelineItemHolder) holder.viewHolder).footerLayout.setVisibility(View.GONE);
		} else {
			// The footer appears only in detail mode outside list and comment mode. setShowCounts
			// therefore always receives false here, group mode follows whether the status has a
			// group id, and the footer is read-only.
			if (detailMode) {
				((TimelineItemHolder) holder.viewHolder).footerLayout
						.setVisibility(View.VISIBLE);
				TimelineStatusItemView footerItem = new TimelineStatusItemView(
						context,
						((TimelineItemHolder) holder.viewHolder).footerLayout,
						R.layout.fag_timeline_body_child_footer, timelineDao);
				footerItem.setShowCounts(listMode);
				footerItem.setGroupMode(!StringUtils3.isEmpty(status
						.getGroupId()) ? true : false);
				footerItem.setReadOnly(true);
				footerItem.bindView(status);
			} else {
				((TimelineItemHolder) holder.viewHolder).footerLayout
						.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	public String getStringRes(Context cxt, int strResId) {
		return cxt.getResources().getString(strResId).toString();
	}

	@Override
	public void initViews(View convertView) {
		// Wraps the root in a TimelineItemHolder; bindView reaches every child view through
		// holder.viewHolder.
		holder.viewHolder = new TimelineItemHolder(convertView);
	}
}
