/*
 * Shows company contact models as list rows, marking the company whose key matches the stored
 * "switch_company_current" preference. setCompanies feeds the rows, and getView rebuilds each
 * row's state from the model and that preference on every bind. A row is either current, with the
 * portrait shown, black title and no badge, or not current, with the portrait hidden, the drawer
 * colour and an unread badge. A status of 3 then overrides either case with the pending-audit
 * look.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description: 账号列表Adaper 
 */
public class CompanyListAdapter extends BaseAdapter {

	private Context mContext;
	private static Comparator<OpenContactModel> companyComparator=new CurrentCompanyComparator();
	private List<OpenContactModel> companies=null;
	public CompanyListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The first call adopts the caller's list as is, unsorted. Each later call sorts the passed
	 * list in place, putting the current company first, then empties the held list and refills it
	 * from the passed one. No notify is sent, so the caller must refresh the view.
	 */
	public void setCompanies(List<OpenContactModel> companyList) {
		if(this.companies!=null){
			Collections.sort(companyList,companyComparator);
			this.companies.clear();
			this.companies.addAll(companyList);
		}else{
			this.companies=companyList;
		}
	}
	
	@Override
	public int getCount() {
		// Before any setCompanies call the list is null and the adapter reports zero rows.
		return companies!=null?companies.size():0;
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		  private  TextView title;
		  private  TextView invitedStatus;
		  private  ImageView portrait;
		  private  View unreadLayout;
		}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		  ViewHolder holder;
		  
		  // A row is inflated only when no recycled view is offered. Its holder rides in the
		  // view's tag, so recycled rows skip the findViewById lookups.
		  if (convertView == null) {
		      
			  convertView = LayoutInflater.from(mContext).inflate(R.layout.drawercontent_fontlisitem, null);
		      holder = new ViewHolder();
		      holder.portrait=(ImageView)convertView.findViewById(R.id.drawercontent_portrait);
		      holder.title = (TextView) convertView.findViewById(R.id.drawercontent_title);
		      holder.unreadLayout=     convertView.findViewById(R.id.drawercontent_fl_unreadcount);
		      holder.invitedStatus = (TextView) convertView.findViewById(R.id.status_being_invited);
		      convertView.setTag(holder);
		  } else {
		      holder = (ViewHolder) convertView.getTag();
		  }

		  if(companies != null && companies.size()>0){
			  // Reset on every bind because a recycled row may still show the label from an
			  // earlier status-3 company.
			  holder.invitedStatus.setVisibility(View.GONE);
			  OpenContactModel company=companies.get(position);
			  // The key joins the user's open id and the company id, e.g. "u1" + "c9" gives
			  // "u1c9", which is compared with the stored current key.
			  String companyKey=AppGlobals.userOpenId+company.id;
			  String currentCompanyKey=ShellPreferences.getInstance().getString("switch_company_current");
			  
			  holder.title.setText(company.name.toString());

		      // One BadgeView is created per unread layout and cached in that layout's tag, so
		      // recycled rows reuse it instead of stacking new badges.
		      BadgeView bv =  (BadgeView) holder.unreadLayout.getTag();
		      if (bv == null) {
		          bv = new BadgeView(mContext, holder.unreadLayout);
		          bv.setBadgePosition(5);
		          holder.unreadLayout.setTag(bv);
		      }
		      
			  if(companyKey.equals(currentCompanyKey)){
				  holder.portrait.setVisibility(View.VISIBLE);
				  holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
				  bv.hide();
			  }else{
				  holder.portrait.setVisibility(View.INVISIBLE);
				  holder.title.setTextColor(mContext.getResources().getColor(R.color.drawercontent_color));
				  if (company.msg_count > 0) {
			          // Counts above 99 show as "99+", e.g. 150 gives "99+" and 7 gives "7".
			          bv.setText(company.msg_count > 99 ? "99+"
			                  : String.valueOf(company.msg_count));
			          bv.show(R.drawable.common_img_new_normal);
				  }else{
					  bv.hide();
				  } 
			  }
			  // Applied last, so status 3 replaces both the current and the unread states: it sets
			  // the portrait image, makes the label visible and hides the badge.
			  if(company.status==3){
				  holder.portrait.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_img_djrtb_normal));
				  holder.portrait.setVisibility(View.VISIBLE);
				  holder.invitedStatus.setVisibility(View.VISIBLE);
				  holder.invitedStatus.setText(R.string.pending_audit);
				  bv.hide();
			  }
		  }
		  
		  return convertView;
		  
	  }
	
}
