/*
 * Binds a Status into the action footer of a timeline row, and it drives the whole like round
 * trip. Callers set showCounts, readOnly, groupMode and the listener before bindView, which
 * normalizes counts, picks icons and text sizes, and attaches fresh click listeners that capture
 * the status. A like tap flows through LikeClickListener, updateLikeState and sendLikeRequest,
 * then LikeResponseCallback and LikeUpdateTask. The Status object is edited in place throughout.
 * The DAO is optional; when null, no category is passed to the editors and nothing is persisted.
 */
package com.melvenix.android.ui.baseview.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.model.Status;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

/**
 * 显示动态的ItemView
 */
public class TimelineStatusItemView extends BaseView<Status, FooterViewHolder> {

	/**
	 * 监听点赞数量变化
	 */
	public interface OnLikeCountChangedListener {
		/**
		 * Receives the new count string after every call to updateLikeState, including plain
		 * redraws that change nothing.
		 */
		void onLikeCountChanged(String likeCount);
	}

	/**
	 * 是否显示数量
	 */
	boolean showCounts = true;
	/**
	 * In group mode the relay button is hidden and the comment icon shows whether comments are
	 * unread.
	 */
	private boolean groupMode = false;
	/**
	 * 为只读模式
	 */
	boolean readOnly = false;
	private OnLikeCountChangedListener likeListener = null;
	
	/**
	 * Shared with the click listeners and LikeUpdateTask; any of them may see null and skip the
	 * DAO work.
	 */
	CategoryDao<Status> timelineDao = null;

	// 不同模式下显示的图标
	private int forwardIcon = R.drawable.status_btn_forward_normal;
	/**
	 * These icon fields keep their last values in read-only mode because setIcons does not change
	 * them there. updateLikeState and bindView read them for the like icon.
	 */
	private int commentIconRes = R.drawable.status_btn_comment_normal;
	private int likeIconRes = R.drawable.status_btn_like_normal;
	private int likedIconRes = R.drawable.status_btn_like_down;
	
	public TimelineStatusItemView(Context context, View view, int layout, CategoryDao<Status> timelineDao) {
		super(context, view, layout);
		this.timelineDao = timelineDao;
	}

	/**
	 * 更新点赞状态
	 */
	final void updateLikeState(Status mStatus, boolean update) {
		// parseInt needs a numeric string; bindView normalizes likeCount through toPositiveCount
		// before any tap can reach here.
		int likeCount = Integer.parseInt(mStatus.likeCount);
		// With update true the flag, icon and count flip: not liked with "3" becomes liked with
		// "4". With update false only the icon is redrawn from the current flag, and the count is
		// kept apart from the clamp below.
		if (mStatus.isLiked) {
			if (update) {
				likeCount--;
				holder.viewHolder.likeIcon.setImageResource(likeIconRes);
			} else {
				holder.viewHolder.likeIcon.setImageResource(likedIconRes);
			}
		} else {
			if (update) {
				likeCount++;
				holder.viewHolder.likeIcon.setImageResource(likedIconRes);
			} else {
				holder.viewHolder.likeIcon.setImageResource(likeIconRes);
			}
		}
		// The clamp keeps the count from dropping below zero when a liked status already reports
		// zero.
		likeCount = likeCount < 0 ? 0 : likeCount;
		if (update)
			mStatus.isLiked = !mStatus.isLiked;
		mStatus.likeCount = String.valueOf(likeCount);
		// The count text is written only when counts are shown, and zero shows the "like" label
		// instead of "0".
		if (showCounts) {
			if (StringUtils3.isZero(mStatus.likeCount)) {
				holder.viewHolder.likeText.setText(R.string.timeline_tv_like);
			} else {
				holder.viewHolder.likeText.setText(mStatus.likeCount);
			}
		}

		if (likeListener != null) {
			likeListener.onLikeCountChanged(mStatus.likeCount);
		}
	}

	/**
	 * Picks the large or small icon set from showCount outside read-only mode. It always resets
	 * the like icon to the not-liked image, so bindView must set the liked state after calling
	 * this.
	 */
	private void setIcons(boolean showCount, boolean readOnly) {
		//如果不是只读模式，设置图标
		if (!readOnly) {
			if (showCount) {
				forwardIcon = R.drawable.status_btn_forward_normal;
				commentIconRes = R.drawable.status_btn_comment_normal;
				likeIconRes = R.drawable.status_btn_like_normal;
				likedIconRes = R.drawable.status_btn_like_down;
			} else {
				forwardIcon = R.drawable.status_btn_forward_m_normal;
				commentIconRes = R.drawable.status_btn_comment_m_normal;
				likeIconRes = R.drawable.status_btn_like_m_normal;
				likedIconRes = R.drawable.status_btn_like_m_down;
			}
		}
		holder.viewHolder.relayIcon.setImageResource(forwardIcon);
		holder.viewHolder.commentIcon.setImageResource(commentIconRes);
		holder.viewHolder.likeIcon.setImageResource(likeIconRes);
	}

	/**
	 * getDimension returns pixels, so the size is set in pixel units to avoid scaling twice.
	 * Read-only mode leaves the sizes as they are.
	 */
	private void setTextSizes(boolean showCount, boolean readOnly) {
		//如果不是只读模式，设置文字大小
		if (!readOnly) {
			if (showCount) {
				holder.viewHolder.relayText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						context.getResources().getDimension(R.dimen.common_font_pt_12));
				holder.viewHolder.commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						context.getResources().getDimension(R.dimen.common_font_pt_12));
				holder.viewHolder.likeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						context.getResources().getDimension(R.dimen.common_font_pt_12));
			} else {
				holder.viewHolder.relayText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						context.getResources().getDimension(R.dimen.common_font_pt_14));
				holder.viewHolder.commentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						context.getResources().getDimension(R.dimen.common_font_pt_14));
				holder.viewHolder.likeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						context.getResources().getDimension(R.dimen.common_font_pt_14));
			}
		}
	}

	/**
	 * isLiked already holds the new state here: true sends createLike, false sends destroyLike.
	 */
	final void sendLikeRequest(Status mStatus) {
		// 提交点赞请求
		FormPostRequest request = mStatus.isLiked ? TimelineApi
				.createLike(mStatus.id) : TimelineApi.destroyLike(mStatus.id);

		NetworkManager.getInstance().getLimitedEngine().send(request, context,
				new LikeResponseCallback(this, mStatus));
	}

	/**
	 * 打开评论界面
	 * @param mStatus
	 */
	final void openComment(Status mStatus) {
		// The status is marked as comment-read before it is serialized, so the editor receives the
		// read flag.
		Bundle bundle = new Bundle();
		mStatus.updateCommentIsRead(true);
		bundle.putSerializable("TimelineStatus", mStatus);
		bundle.putInt("TimelineFromType", 0);
		if(timelineDao != null)
		    bundle.putString("TimelineCategory",timelineDao.getCategory());
		bundle.putBoolean("OpenbyFootView", true);
		bundle.putString("model", "comment");
		bundle.putInt("mode", 1);
		bundle.putString("statusid", mStatus.id);
		bundle.putString("groupid", mStatus.groupId);
		bundle.putString("groupname", mStatus.groupName);
		bundle.putString("name", mStatus.getUser().getScreenName());

		// Casting context to Activity requires this view to be built with an Activity context, or
		// the cast throws.
		ActivityNavigator.startActivityWithBundleForResult((Activity) context,
				StatusNewActivity.class, bundle, UiLabels.MODE_ONE);
		AnalyticsHelper.logEvent(context, "status_comment");
	}

	/**
	 * 打开转发界面
	 * @param mStatus
	 */
	final void openRelay(Status mStatus) {
		Bundle bundle = new Bundle();
		// Relay also marks comments as read and stores the status under both "TimelineStatus" and
		// "status".
		mStatus.updateCommentIsRead(true);
		bundle.putSerializable("TimelineStatus", mStatus);
		bundle.putInt("TimelineFromType", 0);
		if(timelineDao != null)
		    bundle.putString("TimelineCategory",timelineDao.getCategory());
		bundle.putBoolean("OpenbyFootView", true);
		bundle.putString("model", "relay");
		bundle
				.putInt("mode",
						2);
		bundle.putString("statusid", mStatus.id);
		bundle.putSerializable("status", mStatus);
		// For a repost the editor is prefilled with the chain: user "Ann" with text "hi" gives
		// "//@Ann:hi". The name and origin come from the reposted author.
		if (mStatus.getRetweeted_status() != null) {
			bundle.putString("content", "//@" + mStatus.getUser().getScreenName()
					+ ":" + mStatus.text);
			bundle.putString("name", mStatus.getRetweeted_status()
					.getUser().getScreenName());
			bundle.putString("originContent", mStatus
					.getRetweeted_status().getUser().getScreenName()
					+ ":" + mStatus.getRetweeted_status().getText());
		} else {
			// For an original status the name and origin text come from the status itself, with no
			// prefilled content.
			bundle.putString("name", mStatus.getUser().getScreenName());
			bundle.putString("originContent", mStatus.getUser().getScreenName()
					+ ":" + mStatus.getText());
		}
		ActivityNavigator.startActivityWithBundleForResult((Activity) context,
				StatusNewActivity.class, bundle, UiLabels.MODE_TWO);
		AnalyticsHelper.logEvent(context, "status_forward");
	}
	
	public void setLikeListener(OnLikeCountChangedListener likeListener) {
		this.likeListener = likeListener;
	}

	public void setShowCounts(boolean showCounts) {
		this.showCounts = showCounts;
	}

	public void setGroupMode(boolean groupMode) {
		this.groupMode = groupMode;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	public View bindView(final Status mStatus) {
		// Task-creation statuses, like group mode, hide the relay button.
		boolean isTaskNew = mStatus.msgExtra != null
				&& "TaskNew".equalsIgnoreCase(mStatus.msgExtra.type);
		/* 转发 */
		if (groupMode || isTaskNew) {
			holder.viewHolder.relayLayout.setVisibility(View.GONE);
		} else {
			holder.viewHolder.relayLayout.setVisibility(View.VISIBLE);
		}
		//正常化postCount, replyCount, likeCount
		mStatus.postCount = StringUtils3.toPositiveCount(mStatus.postCount);
		// The comment count is read from replyCount and stored in contentCount, which
		// CommentClickListener then tests.
		mStatus.contentCount = StringUtils3.toPositiveCount(mStatus.replyCount);
		mStatus.likeCount = StringUtils3.toPositiveCount(mStatus.likeCount);
		
		/* 根据显示模式调整显示效果 */

		setTextSizes(showCounts, readOnly);
		setIcons(showCounts, readOnly);

		/* 若不显示数值，则显示普通样式 */
		if (!showCounts) {
			// Three display cases follow. Editable with hidden counts shows the toolbar background
			// and plain labels. Read-only with hidden counts shows the raw numbers even when zero.
			// Shown counts replace zero with a label.
			if (!readOnly) {
				holder.viewHolder.footerLayout
						.setBackgroundResource(R.drawable.common_img_toolbar_normal);
				holder.viewHolder.relayText.setText(R.string.timeline_tv_relay);
				holder.viewHolder.commentText
						.setText(R.string.timeline_tv_comment);
				holder.viewHolder.likeText.setText(R.string.timeline_tv_like);
			} else {
				holder.viewHolder.relayText.setText(mStatus.postCount);
				holder.viewHolder.commentText.setText(mStatus.contentCount);
				holder.viewHolder.likeText.setText(mStatus.likeCount);
			}
		} else {
			/* 若评论数、点赞数、转发数为0则显示默认文字 */
			if (StringUtils3.isZero(mStatus.postCount)) {
				holder.viewHolder.relayText.setText(R.string.timeline_tv_relay);
			} else {
				holder.viewHolder.relayText.setText(mStatus.postCount);
			}
			if (StringUtils3.isZero(mStatus.contentCount)) {
				holder.viewHolder.commentText
						.setText(R.string.timeline_tv_comment);
			} else {
				holder.viewHolder.commentText.setText(mStatus.contentCount);
			}
			if (StringUtils3.isZero(mStatus.likeCount)) {
				holder.viewHolder.likeText.setText(R.string.timeline_tv_like);
			} else {
				holder.viewHolder.likeText.setText(mStatus.likeCount);
			}

			/* 处理群组样式 */
			if (groupMode) {
				if (!mStatus.commentIsRead) {
					holder.viewHolder.commentIcon
							.setImageResource(R.drawable.message_btn_group_new_normal);
				} else {
					holder.viewHolder.commentIcon
							.setImageResource(R.drawable.status_btn_comment_normal);
				}

			}
		}

		// Read-only mode disables the like button so it delivers no clicks, even though a listener
		// is still attached below.
		if (!readOnly) {
			holder.viewHolder.likeLayout.setEnabled(true);
			/* 显示点赞状态 */
			if (!mStatus.isLiked) {
				holder.viewHolder.likeIcon.setImageResource(likeIconRes);
			} else {
				holder.viewHolder.likeIcon.setImageResource(likedIconRes);
			}
		} else {
			holder.viewHolder.likeLayout.setEnabled(false);
		}

		/* 转发 */
		holder.viewHolder.relayLayout.setOnClickListener(new RelayClickListener(this, mStatus));

		/* 评论 */
		holder.viewHolder.commentLayout.setOnClickListener(new CommentClickListener(this, mStatus));

		/* 点赞 */
		holder.viewHolder.likeLayout.setOnClickListener(new LikeClickListener(this, mStatus));

		return convertView;
	}

	@Override
	public void initViews(View convertView) {
		// Creates the footer holder that every other method here reaches through
		// holder.viewHolder.
		holder.viewHolder = new FooterViewHolder(convertView);
	}

}
