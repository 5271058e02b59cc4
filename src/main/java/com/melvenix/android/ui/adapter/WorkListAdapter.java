/*
 * Cursor-backed list adapter showing work items for one list kind: pending, ignored, done or
 * created. Each row's cursor is turned into a TaskMessage, and bindView fills a cached holder and
 * rebuilds three footer slots whose contents and visibility depend on the kind and on how many
 * actions the item has. The click listeners made on each bind share the adapter's task store,
 * activity, progress dialog and current request, and their callbacks update the store and call
 * notifyDataSetChanged. The adapter is built with a null cursor, so no rows appear until a cursor
 * is set.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.base2.MessageKind;
import com.melvenix.android.base2.MessageKind.MessageAction;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ActionLink;
import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.List;

public class WorkListAdapter extends CursorAdapter {

	private LayoutInflater layoutInflater;
	private UserInfo user;
	/**
	 * Store built for this list kind; callbacks delete or update tasks here after a server reply.
	 */
	TodoDao workDao;
	/**
	 * Fixed at construction; bindView, the holder and the click listeners all branch on it.
	 */
	MessageKind actionType;
	public Activity mActivity;
	/**
	 * One dialog for all rows: each click overwrites it and every callback dismisses it if still
	 * showing.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Last request started from any row; each click replaces it.
	 */
	FormPostRequest currentRequest;
	/**
	 * Status-update kind sent with action ids: "ignore" for the ignored list and "undo" for every
	 * other kind, as set in the constructor.
	 */
	String type="undo";

	public WorkListAdapter(Activity activity, MessageKind type) {
		// No cursor yet and no auto-requery flag.
		super(activity, null, false);
		this.mActivity = activity;
		this.actionType = type;
		layoutInflater = activity.getLayoutInflater();
		// The store is scoped to the same list kind as the adapter.
		workDao = new TodoDao(activity, actionType);
		if (actionType.equals(MessageAction.IGNORE)) {
			this.type="ignore";
		} else {
			this.type="undo";
		}
	}

	/**
	 * The holder is cached in the view tag, so lookups and footer inflation happen once per row
	 * view; recycled views reuse it with the footers left attached from the last bind, which is
	 * why bindView empties slots before adding footers.
	 */
	private WorkViewHolder getViewHolder(View view) {
		WorkViewHolder holder = (WorkViewHolder) view.getTag();
		if (holder == null) {
			holder = new WorkViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// A null item returns early and the recycled view keeps whatever it last showed.
		TaskMessage item = TaskMessage.fromCursor(cursor);
		if (item == null) {
			return;
		}
		WorkViewHolder holder = getViewHolder(view);

		if (holder == null || holder.content == null) {
			return;
		}
		// Joins head and content as "head : content" and passes a pattern for bracketed tokens
		// without whitespace to EmojiHelper.
		SpannableString message = EmojiHelper.convertToEmojiSpannable(context,
				String.format("%s : %s", item.getContentHead(), item.getContent()), "\\[\\S*?\\]");
		String avatar = "";
		// These defaults, an empty avatar and the localized unknown name, stay when the item has
		// no sender.
		String username = holder.content.getResources().getString(R.string.unknown).toString();// "未知用户";

		// Overwritten on every bind, so the field holds only the last bound row's sender.
		user = item.getFrom_user();
		if (user != null) {
			avatar = user.profileImageUrl;
			username = user.screenName;
		}

		ImageLoaderUtils.display(context, avatar, holder.avatar);
		holder.username.setText(username);
		holder.updateTime.setText(CommonUtils.formatDateResource(item.getUpdateDate()));

		List<ActionLink> actions = item.getActions();

		// 未完成状态
		if (this.actionType.equals(MessageAction.UNDO)) {
			holder.content.setText(message, null, null);
			holder.title.setText(item.getTitle());
			holder.menuLayout.setVisibility(View.VISIBLE);
			holder.showLayout.setVisibility(View.GONE);
			// Pending items with at least one action show the divider above the slots; with none,
			// every slot and divider goes invisible below but keeps its space.
			if (actions != null && actions.size() > 0) {
				holder.line2.setVisibility(View.VISIBLE);
				// One action puts it in the third slot and, for tasks, discussion in the second;
				// two or three actions put the first in the second slot, the second in the third
				// and discussion in the first. A third action is not shown, and other counts leave
				// the slots as the recycled view had them.
				switch (actions.size()) {
				case 1:
					// The first slot is hidden and emptied, so the discussion footer, if any, goes
					// into the second slot instead.
					holder.firstRow.setVisibility(View.GONE);
					holder.line1.setVisibility(View.GONE);
					holder.thirdRow.setVisibility(View.VISIBLE);
					holder.firstActionText.setText(actions.get(0).getTitle());

					// 先移除footer避免重复出现
					holder.firstRow.removeAllViews();
					holder.secondRow.removeAllViews();
					holder.thirdRow.removeAllViews();
					// -1 for width and height is MATCH_PARENT, so the footer fills its slot.
					holder.thirdRow.addView(holder.firstActionFooter, -1, -1);
					// 添加任务评论

					if (item.getFromType().equals("task")) {
						holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);
						// A positive comment count replaces the generic discuss label, e.g. 3
						// comments shows "3".
						if (item.getTaskCommentCount() > 0) {
							holder.discussCount.setText(String.valueOf(item.getTaskCommentCount()));
						} else {
							holder.discussCount.setText(R.string.discuss);
						}
						holder.secondRow.removeAllViews();
						holder.secondRow.addView(holder.discussFooter, -1, -1);
						holder.secondRow.setVisibility(View.VISIBLE);
					} else {
						holder.secondRow.setVisibility(View.INVISIBLE);
					}

					break;
				case 2:
				case 3:
					holder.thirdRow.setVisibility(View.VISIBLE);
					holder.secondRow.setVisibility(View.VISIBLE);
					holder.firstActionText.setText(actions.get(0).getTitle());
					holder.secondActionText.setText(actions.get(1).getTitle());

					// 先移除footer避免重复出现
					holder.firstRow.removeAllViews();
					holder.secondRow.removeAllViews();
					holder.thirdRow.removeAllViews();

					holder.secondRow.addView(holder.firstActionFooter, -1, -1);
					holder.thirdRow.addView(holder.secondActionFooter, -1, -1);

					if (item.getFromType().equals("task")) {
						holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);
						if (item.getTaskCommentCount() > 0) {
							holder.discussCount.setText(String.valueOf(item.getTaskCommentCount()));
						} else {
							holder.discussCount.setText(R.string.discuss);
						}
						// With a discussion footer the first slot and its divider show; otherwise
						// both collapse with GONE.
						holder.firstRow.addView(holder.discussFooter, -1, -1);
						holder.firstRow.setVisibility(View.VISIBLE);
						holder.line1.setVisibility(View.VISIBLE);
					} else {
						holder.firstRow.setVisibility(View.GONE);
						holder.line1.setVisibility(View.GONE);
					}

					break;
				default:
					break;
				}
			} else {
				holder.firstRow.setVisibility(View.INVISIBLE);
				holder.secondRow.setVisibility(View.INVISIBLE);
				holder.thirdRow.setVisibility(View.INVISIBLE);
				holder.line1.setVisibility(View.INVISIBLE);
				holder.line2.setVisibility(View.INVISIBLE);

			}
		}

		// 忽略状态
		else if (this.actionType.equals(MessageAction.IGNORE)) {
			holder.content.setText(message, null, null);
			holder.title.setText(item.getTitle());
			holder.menuLayout.setVisibility(View.VISIBLE);
			holder.showLayout.setVisibility(View.GONE);
			if (actions != null && actions.size() > 0) {
				holder.line2.setVisibility(View.VISIBLE);

				if (actions.size() > 0) {
					// Ignored items show at most the first action, in the third slot, with
					// discussion in the second.
					holder.firstRow.setVisibility(View.GONE);
					holder.line1.setVisibility(View.GONE);
					holder.thirdRow.setVisibility(View.VISIBLE);

					holder.firstActionText.setText(actions.get(0).getTitle());
					// 先移除footer避免重复出现
					holder.thirdRow.removeAllViews();
					holder.thirdRow.addView(holder.firstActionFooter, -1, -1);
				}
				// 添加任务评论
				if (item.getFromType().equals("task")) {
					holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);
					if (item.getTaskCommentCount() > 0) {
						holder.discussCount.setText(String.valueOf(item.getTaskCommentCount()));
					} else {
						holder.discussCount.setText(R.string.discuss);
					}
					// The second slot is emptied only here; for non-task items it is just made
					// invisible.
					holder.secondRow.removeAllViews();
					holder.secondRow.addView(holder.discussFooter, -1, -1);
					holder.secondRow.setVisibility(View.VISIBLE);
				} else {
					holder.secondRow.setVisibility(View.INVISIBLE);
				}
			} else {// 不显示后面的操作,只有讨论
				// Without actions, the discussion footer moves to the third slot and the other
				// slots and dividers collapse with GONE.
				holder.secondRow.setVisibility(View.GONE);
				holder.firstRow.setVisibility(View.GONE);
				holder.line1.setVisibility(View.GONE);
				holder.line2.setVisibility(View.GONE);
				if (item.getFromType().equals("task")) {
					holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);
					if (item.getTaskCommentCount() > 0) {
						holder.discussCount.setText(String.valueOf(item.getTaskCommentCount()));
					} else {
						holder.discussCount.setText(R.string.discuss);
					}
					holder.secondRow.removeAllViews();
					holder.thirdRow.removeAllViews();
					holder.thirdRow.addView(holder.discussFooter, -1, -1);
					holder.thirdRow.setVisibility(View.VISIBLE);
				} else {
					holder.thirdRow.setVisibility(View.INVISIBLE);
				}
			}
		}
		// 已完成状态
		else if (this.actionType.equals(MessageAction.DONE)) {
			holder.content.setText(message, null, null);
			holder.title.setText(item.getTitle());
			// Done items hide the action menu and show the completion label and time instead.
			holder.menuLayout.setVisibility(View.GONE);
			holder.showLayout.setVisibility(View.VISIBLE);

			String defaultDone = holder.content.getResources().getString(R.string.finish)
					.toString();// "完成";
			// Uses the item's action name when non-empty, else the localized finish string.
			String done = (item != null && StringUtils2.isNotEmpty(item.getActName())) ? item
					.getActName() : defaultDone;
			holder.doneIcon.setText(done);

			if (item != null && item.getActDate() != null) {
				// The action date is formatted with this pattern; without a date the time view
				// collapses.
				String formatedDate = CommonUtils.formatDateShort(item.getActDate(),
						"yyyy-MM-dd HH:mm:ss");
				holder.doneTime.setText(formatedDate);
				holder.doneTime.setVisibility(View.VISIBLE);
			} else {
				holder.doneTime.setVisibility(View.GONE);
			}
		}
		// 新建状态
		else if (this.actionType.equals(MessageAction.CREATE)) {
			// Created items prefix the content with a localized label and hide the title.
			holder.content.setText(
					holder.content.getResources().getString(R.string.task_content).toString()
							+ message, null, null);
			holder.menuLayout.setVisibility(View.VISIBLE);
			holder.showLayout.setVisibility(View.GONE);
			holder.title.setVisibility(View.GONE);

			holder.thirdRow.setVisibility(View.VISIBLE);
			holder.secondRow.setVisibility(View.VISIBLE);

			if (item.getTaskStatus().equals("50")) {
				holder.firstActionText.setText(R.string.note_is_not_finish);
			} else {
				holder.firstActionText.setText(R.string.note_is_finish);
			}
			holder.deleteText.setText(R.string.file_share_dialog_item_delete);
			holder.firstRow.removeAllViews();
			holder.secondRow.removeAllViews();
			holder.thirdRow.removeAllViews();
			// First action in the second slot, delete in the third and, for tasks, discussion in
			// the first.
			holder.secondRow.addView(holder.firstActionFooter, -1, -1);
			holder.thirdRow.addView(holder.deleteFooter, -1, -1);
			if (item.getFromType().equals("task")) {
				holder.discussIcon.setBackgroundResource(R.drawable.task_tip_discuss);
				if (item.getTaskCommentCount() > 0) {
					holder.discussCount.setText(String.valueOf(item.getTaskCommentCount()));
				} else {
					holder.discussCount.setText(R.string.discuss);
				}
				holder.firstRow.addView(holder.discussFooter, -1, -1);
				holder.firstRow.setVisibility(View.VISIBLE);
			} else {
				holder.firstRow.setVisibility(View.INVISIBLE);
			}
		}

		// Listeners are replaced on every bind, so a recycled footer acts on the item now bound,
		// not the one bound before.
		holder.firstActionFooter.setOnClickListener(new TodoActionClickListener(this, item));

		// Set for every row, though this footer is placed in a slot only for pending rows with two
		// or three actions.
		holder.secondActionFooter.setOnClickListener(new SecondActionClickListener(this, item));

		// 删除按钮
		holder.deleteFooter.setOnClickListener(new TaskDeleteClickListener(this, item));

		// 讨论按钮
		holder.discussFooter.setOnClickListener(new DiscussTaskClickListener(this, item));

		// 查看用户
		holder.avatar.setOnClickListener(new UserInfoClickListener(this, item));

		// Taps on the content area go to the detail listener for this item.
		holder.workContentLayout.setOnClickListener(new TaskDetailClickListener(this, item));
	}

	@Override
	public Object getItem(int position) {
		mCursor.moveToPosition(position);
		return TaskMessage.fromCursor(mCursor);
	}

	/**
	 * Holds a row's views plus four footers inflated from one shared layout; each footer's text
	 * and icon are looked up inside it, and footers are attached to slots only in bindView.
	 */
	private class WorkViewHolder {
		TextView title;
		HighLightTextView content;
		ImageView avatar;
		LinearLayout menuLayout;
		LinearLayout showLayout;
		LinearLayout workContentLayout;
		TextView doneIcon;
		TextView doneTime;
		TextView updateTime;
		TextView username;
		RelativeLayout firstRow;
		RelativeLayout secondRow;
		RelativeLayout thirdRow;
		View line1;
		View line2;
		View firstActionFooter;
		View secondActionFooter;
		View discussFooter;
		View deleteFooter;
		TextView firstActionText;
		TextView secondActionText;
		TextView discussCount;// 讨论的文本
		TextView deleteText;
		TextView firstActionIcon;
		TextView secondActionIcon;
		TextView discussIcon;
		TextView deleteIcon;

		public WorkViewHolder(View view) {
			this.title = (TextView) view.findViewById(R.id.work_title);
			this.content = (HighLightTextView) view.findViewById(R.id.work_content);
			this.menuLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
			this.showLayout = (LinearLayout) view.findViewById(R.id.show_layout);
			this.workContentLayout = (LinearLayout) view.findViewById(R.id.layout_workcontent);
			this.doneIcon = (TextView) view.findViewById(R.id.done_icon);
			this.doneTime = (TextView) view.findViewById(R.id.done_time);
			this.updateTime = (TextView) view.findViewById(R.id.update_time);
			this.username = (TextView) view.findViewById(R.id.username);
			this.avatar = (ImageView) view.findViewById(R.id.work_item_iv_avatar);
			this.firstRow = (RelativeLayout) view.findViewById(R.id.view_1);
			this.secondRow = (RelativeLayout) view.findViewById(R.id.view_2);
			this.thirdRow = (RelativeLayout) view.findViewById(R.id.view_3);
			this.line1 = view.findViewById(R.id.work_line_1);
			this.line2 = view.findViewById(R.id.work_line_2);
			// Inflated with no parent so they can be added to any slot later; as an inner class
			// the holder uses the adapter's inflater and list kind.
			this.secondActionFooter = layoutInflater.inflate(R.layout.work_footer_item, null);
			this.firstActionFooter = layoutInflater.inflate(R.layout.work_footer_item, null);
			this.discussFooter = layoutInflater.inflate(R.layout.work_footer_item, null);
			this.deleteFooter = layoutInflater.inflate(R.layout.work_footer_item, null);
			// The same ids are looked up in each footer, so each field points into its own footer.
			discussCount = (TextView) discussFooter.findViewById(R.id.wrok_footer_item_text);
			firstActionText = (TextView) firstActionFooter
					.findViewById(R.id.wrok_footer_item_text);
			secondActionText = (TextView) secondActionFooter
					.findViewById(R.id.wrok_footer_item_text);
			deleteText = (TextView) deleteFooter.findViewById(R.id.wrok_footer_item_text);

			discussIcon = (TextView) discussFooter.findViewById(R.id.wrok_footer_item_icon);
			firstActionIcon = (TextView) firstActionFooter
					.findViewById(R.id.wrok_footer_item_icon);
			secondActionIcon = (TextView) secondActionFooter
					.findViewById(R.id.wrok_footer_item_icon);
			deleteIcon = (TextView) deleteFooter.findViewById(R.id.wrok_footer_item_icon);

			// Only the first action icon varies with list kind: the created list gets the finish
			// button drawable, every other kind the ok tip.
			if (actionType.equals(MessageAction.CREATE)) {
				firstActionIcon.setBackgroundResource(R.drawable.work_btn_finish_normal);
			} else if (actionType.equals(MessageAction.UNDO)) {
				firstActionIcon.setBackgroundResource(R.drawable.task_tip_ok);

			} else {
				firstActionIcon.setBackgroundResource(R.drawable.task_tip_ok);

			}

			// Second action and delete icons are the same for every list kind.
			secondActionIcon.setBackgroundResource(R.drawable.task_tip_ignore);
			deleteIcon.setBackgroundResource(R.drawable.work_btn_delete_normal);

		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated with no parent, so the root's layout parameters are not resolved against the
		// list; the holder is made on first bind, not here.
		return layoutInflater.inflate(R.layout.work_item, null);
	}
}
