/*
 * Binds PersonDetail members into rows from common_member_item, each with an avatar, a name, an
 * optional job title, an optional alphabet header, an optional right icon and an activation badge.
 * getView inflates a row once and caches it in MemberItemHolder, which delegates the contact views
 * to a MemberViewHolder over the same row. bindView then sets each part from the member, the
 * constructor flags and setCheckable.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.client.R;

import java.util.List;

public class PersonDetailListAdapter extends BaseAdapter {

	private final int pageSize = 10;
	
	private Context mContext;
	private List<PersonDetail> members;
	private boolean showJobTitle = false;
	private boolean showAlphabetTitle = false;
	private boolean showCheckbox;
	@SuppressWarnings("unused")
	private boolean checkable;
	
	public PersonDetailListAdapter(Context context,List<PersonDetail> models,boolean showJobTitle,boolean showAlphabetTitle,boolean showCb){
		super();
		this.mContext = context;
		this.members = models;
		this.showJobTitle = showJobTitle;
		this.showAlphabetTitle = showAlphabetTitle;
		this.showCheckbox = showCb;
		
	}
	
	

	@Override
	public int getCount() {
		return members!=null ? members.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return members!=null ? members.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonDetail member = members.get(position);
		
		MemberItemHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.common_member_item, null);
			holder = new MemberItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MemberItemHolder) convertView.getTag();
		}
		
		bindView(holder, member,position);
		return convertView;
	}
	
	private void bindView(MemberItemHolder holder,PersonDetail member,int position){
		String name = member.name;
		String department = member.jobTitle;
		
		String url = ImageLoaderUtils.appendSpecParam(member.photoUrl, 180);
		ImageLoaderUtils.displayRounded(mContext, url, holder.contactHolder.avatarView,
				R.drawable.common_img_userpic_normal, false, 90);
		
		// Always hidden but still keeps its space, since INVISIBLE views take part in layout.
		holder.partTimeView.setVisibility(View.INVISIBLE);
		
		// Provisional: the job-title check below hides the view again when the title is empty or
		// the literal "null", even with showJobTitle on.
		if(showJobTitle){
			holder.contactHolder.departmentView.setVisibility(View.VISIBLE);
		} else {
			holder.contactHolder.departmentView.setVisibility(View.GONE);
		}

		if (member.partnerType == 1) {
			holder.contactHolder.partnerView.setVisibility(View.VISIBLE);
		} else {
			holder.contactHolder.partnerView.setVisibility(View.GONE);
		}
		
		// With headers on, the first row always shows one and later rows only when isFirstAlphabet
		// is set; with headers off this method does not change the title layout.
		if(showAlphabetTitle){
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(member.stort);
			
			holder.titleLayout.setVisibility(View.VISIBLE);
			if(position==0){
				holder.titleLayout.setVisibility(View.VISIBLE);
			} else {
				holder.titleLayout.setVisibility(member.isFirstAlphabet ? View.VISIBLE : View.GONE);
			}
		}
		
		if(showCheckbox){
			holder.contactHolder.rightIconView.setVisibility(View.VISIBLE);
		} else {
			holder.contactHolder.rightIconView.setVisibility(View.GONE);
		}
		
		// An empty name or the literal text "null" shows as blank; other names are trimmed.
		if (StringUtils2.isNotEmpty(name) && !"null".equals(name)) {
		 holder.contactHolder.nameView.setText(name.trim());
		 } else {
		 holder.contactHolder.nameView.setText("");
		 }

		if (StringUtils2.isNotEmpty(department) && !"null".equals(department)) {
			holder.contactHolder.departmentView.setText(department.trim());
		} else {
			holder.contactHolder.departmentView.setText("");
			holder.contactHolder.departmentView.setVisibility(View.GONE);
		}
		 
		// A hasOpened value of -1 is checked first and shows the canceled text; unopened members
		// show unactivated, and opened ones hide the badge.
		if (member.hasOpened == -1) {
	            holder.contactHolder.badgeView.setText(mContext.getResources().getString(R.string.canceled));
	            holder.contactHolder.badgeView.showWithRoundBackground((int)mContext.getResources().getDimension(R.dimen.common_member_info_avatar), (int)mContext.getResources().getDimension(R.dimen.common_member_info_avatar));
	        } else if (!member.hasOpened()) {
	            holder.contactHolder.badgeView.setText(mContext.getResources().getString(R.string.unactivated));
	            holder.contactHolder.badgeView.showWithRoundBackground((int)mContext.getResources().getDimension(R.dimen.common_member_info_avatar), (int)mContext.getResources().getDimension(R.dimen.common_member_info_avatar));
	        } else {
	            if (holder.contactHolder.badgeView != null) {
	            	holder.contactHolder.badgeView.hide();
	            }
	        }
		
		 // Set through setCheckable; when true the divider is shown, and when false this method
		 // leaves the divider as it was.
		 if(checkable){
			 holder.contactHolder.dividerView.setVisibility(View.VISIBLE);
		 }
		 
		 
	}
	
	/**
	 * Affects rows bound afterwards; call notifyDataSetChanged to apply it to rows already on
	 * screen.
	 */
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}
	
	private class MemberItemHolder{
		LinearLayout titleLayout;
		TextView title;
		TextView partTimeView;
		private com.melvenix.android.ui.adapter.MemberViewHolder contactHolder;

		public MemberItemHolder(View convertView) {
			super();
			titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
			title = (TextView) convertView.findViewById(R.id.title);
			partTimeView = (TextView) convertView.findViewById(R.id.partTimeJob);
			// The fully qualified MemberViewHolder finds, in this same row, the avatar, name,
			// department, partner, right icon, divider and badge views used by bindView.
			contactHolder = new com.melvenix.android.ui.adapter.MemberViewHolder(convertView);
		}
		
	}
}
