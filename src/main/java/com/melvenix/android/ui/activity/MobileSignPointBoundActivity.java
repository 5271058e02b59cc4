/*
 * Lets the user pick a sign-in range from five fixed distances and marks the currently chosen one
 * with a check icon. onCreate sets up the list, the adapter and the click listener before
 * loadBounds fills the data, because loadBounds pushes into boundAdapter. A swipe-back listener is
 * added last. BoundAdapter compares each row's full text, unit included, with preBoundValue to
 * decide which row shows the check.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.util.ArrayList;

public class MobileSignPointBoundActivity extends SwipeBackActivity {
	private ListView boundList;
	BoundAdapter boundAdapter;
	private ArrayList<String> bounds = new ArrayList<String>();
	/**
	 * The previously chosen range, as display text including the unit. A null value leaves every
	 * row unchecked.
	 */
	String preBoundValue;

	private void initViews() {
		boundList = (ListView) this.findViewById(R.id.managment_setcheckpointbound_listview);
	}

	private void initAdapter() {
		boundAdapter = new BoundAdapter(this);
		boundList.setAdapter(boundAdapter);
	}

	private void bindListeners() {
		boundList.setOnItemClickListener(new BoundItemClickListener(this));
	}

	private void loadBounds() {
		// getExtras() must be non-null here, so the activity has to be started with extras.
		preBoundValue = this.getIntent().getExtras().getString("preboundsvalue");
		// Produces 100, 150, 200, 250 and 300 (100 + i * 50 for i from 0 to 4), each followed by
		// the meter string.
		for (int i = 0; i < 5; i++) {
			bounds.add((100 + i * 50) + this.getResources().getString(R.string.meter));
		}
		boundAdapter.replaceData(bounds);
	}

	private void setupCallbacks() {
		this.getSwipeBackLayout().addSwipeListener(new BoundSwipeListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(this.getResources().getString(R.string.sign_range));
		mTitleBar.setRightBtnStatus(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_mobilesign_selectbound);
		this.initViews();
		this.initAdapter();
		this.bindListeners();
		this.loadBounds();
		this.setupCallbacks();
	}

	class BoundAdapter extends BaseListAdapter<String> {

		public BoundAdapter(Context context) {
			super(context, R.layout.checkpoint_boundselect_item);
		}

		@Override
		protected void bindView(String item, View convertView, int position) {
			// The holder is cached in the view's tag, so each row view looks up its children once.
			BoundViewHolder boundHolder = (BoundViewHolder) convertView.getTag();
			if (null == boundHolder) {
				boundHolder = new BoundViewHolder();
				boundHolder.valueText = (TextView) convertView.findViewById(R.id.tv_sign_boundvalue);
				boundHolder.checkIcon = (ImageView) convertView.findViewById(R.id.im_sign_bound);
				convertView.setTag(boundHolder);
			}
			TextView text = boundHolder.valueText;
			text.setText(item);
			// Exactly one row shows the icon, and only if preBoundValue matches one generated
			// string exactly.
			if (item.equals(preBoundValue)) {
				boundHolder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				boundHolder.checkIcon.setVisibility(View.GONE);
			}
		}

		class BoundViewHolder {
			TextView valueText;
			ImageView checkIcon;
		}

	}

}
