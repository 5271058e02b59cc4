/*
 * Shows a fixed list of five check-in range labels (50, 100, 200, 300 and 500 meters, formatted by
 * one string resource) and marks the one equal to the preset value passed in. onCreate builds the
 * list view, adapter, item-click listener and data in that order, then registers a swipe-back
 * listener. Item clicks and swipe-back go to separate listener classes built with this activity,
 * and they can read presetValue and boundValues through it.
 */
package com.zenleMex.checkin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.util.ArrayList;

/**移动签到设置签到范围界面*/
public class MobileSignPointBoundActivity extends SwipeBackActivity2 {

	private ListView listView;
	BoundAdapter boundAdapter;
	private ArrayList<String> boundValues = new ArrayList<String>();
	/**
	 * Compared with equals against the formatted labels, so the caller must pass the exact label
	 * text for a row to show a check mark.
	 */
	String presetValue;
	
	private void initViews(){
		listView = (ListView)findViewById(R.id.managment_setcheckpointbound_listview);
	}
	
	private void initAdapter(){
		boundAdapter = new BoundAdapter(this);
		listView.setAdapter(boundAdapter);
	}
	
	private void initListeners(){
		listView.setOnItemClickListener(new BoundValueItemClickListener(this));
	}
	
	/**
	 * Expects the launching intent to carry extras; the preset is read from "preboundsvalue".
	 */
	private void loadData(){
		Bundle b = getIntent().getExtras();
		presetValue = b.getString("preboundsvalue");
		// Each label is the same resource formatted with a meter count, in ascending order.
		boundValues.add(getString(R.string.checkin_sign_point_bound_meter,50));
		boundValues.add(getString(R.string.checkin_sign_point_bound_meter,100));
		boundValues.add(getString(R.string.checkin_sign_point_bound_meter,200));
		boundValues.add(getString(R.string.checkin_sign_point_bound_meter,300));
		boundValues.add(getString(R.string.checkin_sign_point_bound_meter,500));

		// Needs boundAdapter, so this must run after initAdapter.
		boundAdapter.replaceData(boundValues);
	}
	
	private void initCallbacks(){
		getSwipeBackLayout().addSwipeListener(new BoundSwipeBackListener(this));
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5,false,true);
		mTitleBar.setSystemStatusBg(MobileSignPointBoundActivity.this);
		mTitleBar.setTopTitle(R.string.checkin_sign_point_range);
		// This screen has no right-hand action; the button stays hidden but keeps its space.
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobilesign_selectbound);
		initActionBar(this);
		initViews();
		initAdapter();
		initListeners();
		loadData();
		initCallbacks();
	}
	
	/**
	 * One row per label; the row whose text equals presetValue shows the check icon.
	 */
	class BoundAdapter extends BaseListAdapter<String>
    {
        public BoundAdapter(Context context)
        {
            super(context, R.layout.checkpoint_boundselect_item);
        }

        @Override
        protected void bindView(String item, View convertView, int position)
        {
		    // Rows are reused, so the holder stored in the tag saves repeated findViewById calls.
		    ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.valueText = (TextView)convertView.findViewById(R.id.tv_sign_boundvalue);
                holder.checkIcon = (ImageView)convertView.findViewById(R.id.im_sign_bound);
                convertView.setTag(holder);
            }
			
			holder.valueText.setText(item);
			
			// Every row sets the visibility both ways, so a reused row never keeps a stale check;
			// a null preset shows no check.
			if(item.equals(presetValue)){
				holder.checkIcon.setVisibility(View.VISIBLE);
			}else{
				holder.checkIcon.setVisibility(View.GONE);
			}
        }

		class ViewHolder {
		    TextView valueText;
		    ImageView checkIcon;
		}
		
    }
}
