/*
 * Shows vote options with their counts, a percentage bar and a tick. The tick image depends on
 * whether voting has ended, whether multiSelect is set, whether the current user created the vote,
 * and which options were already chosen. Selection is held two ways. selectedUserIds lists the ids
 * of options already chosen, and selectedPositions lists row indexes picked in this session.
 * toggleSelection edits selectedPositions, and restoreSelection fills it from the ids. Callers set
 * the public fields, including totalCount, before the list draws.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.model.VoteItem;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends BaseListAdapter<VoteItem> {

	public boolean end;
	public boolean multiSelect;
    public List<Integer> selectedPositions = new ArrayList<Integer>();
    
    /**
     * Overwritten by every toggleSelection call and read by updateTick.
     */
    public int type = 0;//无限制  1单选  2多选
    
    public int totalCount = 0;
	public boolean showSelection = false;
    /**
     * Null or empty means no choice is recorded. This decides which tick branch getView takes and,
     * in updateTick, whether the rate and bar are hidden.
     */
    public List<String> selectedUserIds;

    public String creatorId = "";
    /**
     * Recomputed on each bind by comparing creatorId with the current user's id, but only while
     * creatorId is non-empty. Otherwise it keeps its last value, which starts as false.
     */
    boolean isOwner;

	public VoteAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		VoteHolder holder;
		if(StringUtils2.isNotEmpty(creatorId)) {
			isOwner = creatorId.equals(UserPrefs.getUser().getId());
		}

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.vote_list_item, null);
			holder = new VoteHolder();
			holder.checkBox = (ImageView) view.findViewById(R.id.ck);
			holder.progressText = (TextView)view.findViewById(R.id.progressText);
			holder.content = (TextView)view.findViewById(R.id.txtContent);
			holder.rate = (TextView) view.findViewById(R.id.txtRote);
			
	        view.setTag(holder);
		} else {
			holder = (VoteHolder)view.getTag();
		}
		Spanned sp = Html.fromHtml(items.get(position).content);
		holder.content.setText(sp);
		
		int percent = 0;
		if(totalCount > 0){
			// Rounds to the nearest whole percent, with Math.rint sending exact halves to the even
			// number. For example, 3 of 8 votes is 37.5 and gives 38, while 1 of 8 is 12.5 and
			// gives 12. When totalCount is 0 the percent stays 0 and no division happens.
			percent = (int)Math.rint((100f*items.get(position).getCount()) / totalCount);
		}
		String suffix = "(" + percent + "%)";
		holder.rate.setText(items.get(position).getCount()+suffix);
		if(percent > 0) {
			holder.rate.setPadding(10, 0, 0, 0);
		}
		updateProgressBar(holder.progressText, percent);

		
		// Open vote. If a choice is recorded or the user is the owner, ticks mark the already
		// chosen ids when those are known: the disabled tick for single choice, or the down tick
		// for multiple choice while showSelection is on. Otherwise ticks come from this session's
		// selection through updateTick.
		if(!end)
		{
			if((selectedUserIds!=null&&selectedUserIds.size()>0) || isOwner)
			{
				if(!multiSelect)
				{
					if(selectedUserIds!=null)
					{
						if(selectedUserIds.contains(items.get(position).getId()))
						{
							holder.checkBox.setBackgroundResource(R.drawable.common_btn_tick_disable);
						}
						else
						{
							holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
						}
					}
					else
					{
							updateTick(holder, position);
					}
				}
				else
				{
					if(selectedUserIds!=null&&showSelection)
					{
						if(selectedUserIds.contains(items.get(position).getId()))
						{
							holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_down);
						}
						else
						{
							holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
						}
					}
					else
					{
						updateTick(holder, position);
					}	
				}	
			}
			else
			{
				updateProgressBar(holder.progressText, percent);
				updateTick(holder, position);
			}
		}
		else
		{
			// Closed vote. Already chosen ids get the disabled tick and every other case gets the
			// plain tick. Session selections are not shown.
			if((selectedUserIds!=null&&selectedUserIds.size()>0) || isOwner)
			{
				if(selectedUserIds!=null)
				{
					if(selectedUserIds.contains(items.get(position).getId()))
					{
						holder.checkBox.setBackgroundResource(R.drawable.common_btn_tick_disable);
					}
					else
					{
						holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
					}
				}			
				else
				{
					holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
				}
			}
			else
			{
				holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
			}
		}
		
		return view;
	}
	
	/**
	 * For type 1, only the first stored position counts: [3] ticks row 3 alone, and an empty list
	 * leaves p at -1 so no row matches. For type 2, every stored position is ticked. Any other
	 * type draws the plain tick. For a non-owner with no recorded choice it also hides the rate
	 * and bar; for an owner it shows them again.
	 */
	private void updateTick(VoteHolder holder, int position) {
		if(type == 1) {
			int p = -1;
			if(selectedPositions.size() > 0) {
				p = selectedPositions.get(0);
			}
			if(position == p)
			{
				holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_down);
			}
			else
			{
				holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
			}
			
		} else if(type == 2) {
			if(selectedPositions.contains(position))
			{
				holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_down);
			}
			else
			{
				holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
			}
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.file_img_tick_normal);
			if(!isOwner) {
				if(selectedUserIds == null || selectedUserIds.size() < 1) {
					holder.rate.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
				}
			}else {
				holder.rate.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Sets the bar width to percent of 200dp in pixels, multiplying before dividing so integer
	 * rounding happens once. For example, if 200dp is 400px, 40% gives 160px. It then picks one of
	 * four colours by band: up to 25, 26 to 50, 51 to 75, and above 75.
	 */
	private void updateProgressBar(TextView progressBarView, int percent) {
		ViewGroup.LayoutParams p = progressBarView.getLayoutParams();
		p.width = CommonUtils.dip2px(mContext, 200) * percent / 100;
		progressBarView.setLayoutParams(p);
		if(percent <= 25) {
			progressBarView.setBackgroundColor(Color.parseColor("#ff625a"));
		} else if(percent <= 50) {
			progressBarView.setBackgroundColor(Color.parseColor("#ff9249"));
		} else if(percent <= 75){
			progressBarView.setBackgroundColor(Color.parseColor("#3cdbb8"));
		} else {
			progressBarView.setBackgroundColor(Color.parseColor("#4c9fff"));
		}
	}

	/**
	 * Adds the index of every item whose id is in selectedUserIds, without clearing
	 * selectedPositions first. selectedUserIds must be non-null.
	 */
	public void restoreSelection() {
        for(int i = 0; i < items.size(); i++) {
            if(selectedUserIds.contains(items.get(i).getId())) {
                selectedPositions.add(i);
            }
        }
	}

	/**
	 * Type 1 keeps at most one position: tapping the chosen row clears it, and tapping another row
	 * replaces it. Any other type toggles membership, so [1, 4] with position 4 gives [1]. The
	 * Integer cast makes remove drop that value rather than the element at that index.
	 */
	public void toggleSelection(int position, int type) {
		this.type = type;
		if(type == 1){
			if(selectedPositions.contains(position))
			{
				selectedPositions.clear();
			}
			else
			{
				selectedPositions.clear();
				selectedPositions.add(position);
			}
		} else {
			if(!selectedPositions.contains(position))
			{
				selectedPositions.add(position);
			}
			else
			{
				selectedPositions.remove((Integer)position);
			}
		}
	}

	/**
	 * Caches one row's child views so recycled rows skip the findViewById lookups.
	 */
	public class VoteHolder {
		public ImageView checkBox;
		public TextView content;
		public TextView progressText;
		public TextView rate;
	}

}
