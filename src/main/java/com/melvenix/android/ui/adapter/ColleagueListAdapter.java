/*
 * Binds PersonDetail colleagues into recycled rows, each with an avatar, a name, an optional
 * section title, a tick or manage view, and a status badge. getView inflates a row once and caches
 * its views in ColleagueViewHolder. bindView then resets and reapplies visibility from the member
 * and the adapter's flags, since a recycled row still carries the previous member's state. A
 * member whose identity_postion is "5" swaps the colleague layout for a hint row.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.client.R;

import java.util.List;

public class ColleagueListAdapter extends BaseAdapter {

	private final int pageSize = 90;
	private Context mContext;
	private List<PersonDetail> members;
	private List<String> selectedIds; // 已选联系人
	private List<PersonDetail> checkedMembers; //需要显示checked状态的联系人
	private boolean showAlphabetTitle = false;
	private boolean showCheckbox = false;

	public ColleagueListAdapter(Context context, List<PersonDetail> models,
			List<String> ids, boolean showAlphabetTitle, boolean showCb,
			List<PersonDetail> checkedMembers) {
		super();
		this.mContext = context;
		this.members = models;
		this.selectedIds = ids;
		this.showAlphabetTitle = showAlphabetTitle;
		this.showCheckbox = showCb;
		this.checkedMembers = checkedMembers;
	}

	@Override
	public int getCount() {
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return members != null ? members.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Safe to index without a null check only because getCount returns 0 for a null list.
		PersonDetail member = members.get(position);

		ColleagueViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.colleague_list_item_new, null);
			holder = new ColleagueViewHolder(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ColleagueViewHolder) convertView.getTag();
		}
		
		bindView(holder, member, position);

		return convertView;
	}

	private void bindView(ColleagueViewHolder holder, PersonDetail member, int position) {
		
		if (member.partnerType == 1) {
			holder.partnerIcon.setVisibility(View.VISIBLE);
		} else {
			holder.partnerIcon.setVisibility(View.GONE);
		}

		// Reset on every bind so a recycled row does not keep the manage view, fav icon or hint
		// layout of the member it showed before.
		holder.colleagueLayout.setVisibility(View.VISIBLE);
		holder.noRecentLayout.setVisibility(View.GONE);
		holder.manageView.setVisibility(View.GONE);
		holder.favIcon.setVisibility(View.GONE);
		
		String name = member.name;
		
		String portraitUrl = ImageLoaderUtils.appendSpecParam(
				member.photoUrl, 180);
		
		ImageLoaderUtils.displayRounded(mContext, portraitUrl, holder.portraitIcon,
				R.drawable.common_img_userpic_normal, false, 90);

		// The title text is the member's stort key, except for three special keys: "*" shows the
		// collect_contacts string plus the fav icon, "a" shows the recente_contacts string, and
		// "b" shows "#".
		if (showAlphabetTitle) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(member.stort);
			if ("*".equals(member.stort)) {
				holder.title.setText(R.string.collect_contacts);
				holder.favIcon.setVisibility(View.VISIBLE);
			}else if ("a".equals(member.stort)) {
				holder.title.setText(R.string.recente_contacts);
			} else if ("b".equals(member.stort)) {
				holder.title.setText("#");
			}
			holder.titleLayout.setVisibility(View.VISIBLE);
			// The first row always shows its header, and later rows only when the member is marked
			// first of its letter, so a run A, A, B shows headers on rows one and three.
			if (position == 0) {
				holder.titleLayout.setVisibility(View.VISIBLE);
			} else {
				holder.titleLayout
						.setVisibility(member.isFirstAlphabet ? View.VISIBLE
								: View.GONE);
			}
		} else {
			holder.titleLayout.setVisibility(View.GONE);
		}

		if (showCheckbox) {
			holder.leftIcon.setVisibility(View.VISIBLE);
			
			// The cover overlay marks members found in checkedMembers, matched by PersonDetail
			// equality; when that list is null the overlay is left as it was.
			if(checkedMembers != null){
				if(checkedMembers.contains(member)){
					holder.coverView.setVisibility(View.VISIBLE);
				} else {
					holder.coverView.setVisibility(View.GONE);
				}
			}
			
			// The tick shows for a member either selected by id in selectedIds or present in
			// checkedMembers.
			if ((selectedIds != null && selectedIds.contains(member.id))
					|| (checkedMembers != null && checkedMembers.contains(member))) {
				holder.leftIcon
						.setImageResource(R.drawable.file_img_tick_down);
			} else {
				holder.leftIcon
						.setImageResource(R.drawable.file_img_tick_normal);

			}
		} else {
			// Without checkboxes the left icon is hidden and the manage view shows only for
			// members whose manager value is 1.
			if (member.manager == 1) {
				holder.manageView.setVisibility(View.VISIBLE);
			} else {
				holder.manageView.setVisibility(View.GONE);
			}
			holder.leftIcon.setVisibility(View.GONE);
		}

		// An empty name or the literal text "null" shows as blank; other names are trimmed.
		if (StringUtils2.isNotEmpty(name) && !"null".equals(name)) {
			holder.nameView.setText(name.trim());
		} else {
			holder.nameView.setText("");
		}

		// A hasOpened value of -1 is checked first and shows the canceled text; otherwise an
		// unopened member shows unactivated, and only an opened member hides the badge.
		if (member.hasOpened == -1) {
            holder.badgeView.setText(mContext.getResources().getString(R.string.canceled));
            holder.badgeView.showWithRoundBackground((int)mContext.getResources().getDimension(R.dimen.xt_header_shadow), (int)mContext.getResources().getDimension(R.dimen.xt_header_shadow));
        } else if (!member.hasOpened()) {
            holder.badgeView.setText(mContext.getResources().getString(R.string.unactivated));
            holder.badgeView.showWithRoundBackground((int)mContext.getResources().getDimension(R.dimen.xt_header_shadow), (int)mContext.getResources().getDimension(R.dimen.xt_header_shadow));
        } else {
            if (holder.badgeView != null) {
                holder.badgeView.hide();
            }
        }
		
		// Runs last so it overrides the colleague layout made visible above; the member's name
		// becomes the clickable hint text.
		if ("5".equals(member.identity_postion)) {//显示无近期联系人的布局
			holder.colleagueLayout.setVisibility(View.GONE);
			holder.noRecentLayout.setVisibility(View.VISIBLE);
			holder.noDataHint.setText(member.name);
			holder.noDataHint.setClickable(true);
		}
		
	}

	/**
	 * Affects rows bound afterwards; the caller must call notifyDataSetChanged for rows already on
	 * screen.
	 */
	public void setShowAlphabetTitle(boolean showAlphabetTitle) {
		this.showAlphabetTitle = showAlphabetTitle;
	}
	
	private class ColleagueViewHolder {
		private LinearLayout titleLayout;
		private TextView title;
		private ImageView favIcon;

		private ImageView leftIcon;
		private ImageView portraitIcon;
		private TextView nameView;
		private View coverView;

		private ImageView openedIcon;

		private ImageView partnerIcon;

		private BadgeView badgeView;

		private TextView manageView;

		private View colleagueLayout;
		private View noRecentLayout;
		private TextView noDataHint;
		
		public ColleagueViewHolder(View convertView) {
			super();
			
			titleLayout = (LinearLayout) convertView
					.findViewById(R.id.titleLayout);
			title = (TextView) convertView.findViewById(R.id.title);
			favIcon = (ImageView) convertView.findViewById(R.id.fav_icon);
			leftIcon = (ImageView) convertView.findViewById(R.id.left_icon);
			portraitIcon = (ImageView) convertView
					.findViewById(R.id.colleague_portrait_icon);
			colleagueLayout = (View) convertView
					.findViewById(R.id.common_colleague_rl);
			
			coverView = (View) convertView.findViewById(R.id.cover);
			noDataHint = (TextView) convertView.findViewById(R.id.common_no_data_hint);
			noRecentLayout = (View) convertView.findViewById(R.id.no_recent_contact_data_layout);
			manageView = (TextView) convertView.findViewById(R.id.colleague_manage);
			nameView = (TextView) convertView.findViewById(R.id.colleague_name);
			openedIcon = (ImageView) convertView
					.findViewById(R.id.has_opened_icon);
			partnerIcon = (ImageView) convertView
					.findViewById(R.id.partner_person);
			// One BadgeView per holder, attached to the portrait and reused for every member the
			// row shows.
			badgeView = new BadgeView(convertView.getContext(),
					portraitIcon);
		}
		
	}
}
